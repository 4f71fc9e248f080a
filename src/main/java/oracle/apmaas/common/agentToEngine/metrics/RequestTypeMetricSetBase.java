/*
 * Marks request type metric sets with the RequestTypeMetric observation type and re-declares clone
 * so that RequestTypeMetricSet can build its deep copy on it.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * Base class for request type metric sets.
 */
public abstract class RequestTypeMetricSetBase extends ObservationBase implements IRequestTypeMetricSet, Cloneable
{
   @Override
   public ObservationTypeEnum getType()
   {
      return ObservationTypeEnum.RequestTypeMetric;
   }

   @Override
   protected Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }
}
