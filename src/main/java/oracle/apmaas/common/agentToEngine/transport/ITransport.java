package oracle.apmaas.common.agentToEngine.transport;

import java.util.Collection;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;

/**
 * Describes the interface of an transporter - this transport is intended to convert the observation sets 
 * in whatever format into server side format and send to server
 *
 * The Template pattern may be appropriate for implementations of this interface.
 */
public interface ITransport
{
  /**
   * Transport the {@link IObservationSet} as appropriate.
   *
   * @return any response from the server
   */
  Collection<IAgentNotificationSet> transport(IWriteableSet set, ObjectId agentKey, String dataType);

  /** Called to shutdown the connected transport. */
  void shutdown();
}
