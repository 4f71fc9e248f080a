package oracle.apmaas.common.agentToEngine.base;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;

/**
 * This is a marker interface for the data in an IObservationSet
 *
 * it must provide its own type, used for deserialization
 *
 */

public interface IObservation
{

  /**
   * Ignored by Jackson: the type travels in the set's typeArray instead of inside each
   * observation.
   */
  @JsonIgnore
  ObservationTypeEnum getType();

}
