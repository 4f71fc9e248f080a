package oracle.apmaas.common.agentToEngine.transport;

import java.util.Collection;
import java.util.Map;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;

/**
 * A transport mechanism that can send {@link IObservationSet}s to the {@link ObservationReader}.
 *
 */
public interface IObservationTransport
{
  /**
   * Sends the given observation set.
   *
   * @param observationSet the set to send
   * @param agentIdKey the id of the sending agent
   * @param tenant the tenant of the data
   * @param dataType the type of the data
   * @param observationProperties map of properties associated with the observations in the observation set.
   * @return any notification sets returned by the server, or null
   * @throws ObsTransportException if there is a problem communicating with the server.
   */
  public Collection<IAgentNotificationSet> sendObservation( IWriteableSet observationSet,
                                                            ObjectId agentIdKey,
                                                            String tenant,
                                                            String dataType,
                                                            Map<String,String> observationProperties )
    throws ObsTransportException;

  /**
   * Give the observation transport a chance to drain all queued notification sets.
   *
   * @param agentIdKey the agent to drain
   * @param tenant
   * @return the number of notification sets uploaded.
   * @throws ObsTransportException if there is a problem communicating with the server.
   */
  public int drainNotifications(ObjectId agentIdKey, String tenant)
    throws ObsTransportException;
}
