/*
 * Sends a writeable set through an IObservationTransport, using the tenant and properties fixed at
 * construction. It then routes every returned notification to an updater before handing back the
 * server's collection, so callers see the collection only after the updates are applied. A send
 * that throws ObsTransportException is logged and turned into a null result. Null sets inside the
 * collection are skipped. Updater exceptions are not caught and propagate to the caller.
 */
package oracle.apmaas.common.agentToEngine.transport;

import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.agent.IKeyMapUpdater;
import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.configuration.agent.IConfigurationUpdater;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotification;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.notifications.IConfigurationNotification;
import oracle.apmaas.common.agentToEngine.notifications.IDiscoveryNeededNotification;
import oracle.apmaas.common.agentToEngine.notifications.ILong2ShortKeyMapping;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;

/**
 * Sends observation sets through an {@link IObservationTransport} for one tenant and hands every
 * notification returned on: key mappings and discovery requests to the key map updater,
 * configuration sets to the configuration updater.
 */
public abstract class TransportBase implements ITransport
{
	private final static ICommonLogger s_baseLogger = CommonLogger.getLogger("oracle.apmaas.common.agentToEngine.transport");

	private final String m_tenant;
	private final IObservationTransport m_obsTransport;
	private final IKeyMapUpdater m_keyMapUpdater;
	private final IConfigurationUpdater m_configUpdater;
	/**
	 * Passed unchanged to every sendObservation call and may be null.
	 */
	private final Map<String, String> m_properties;

	public TransportBase(String tenant, IObservationTransport obsTransport, IKeyMapUpdater keyMapUpdater,
			IConfigurationUpdater configUpdater, Map<String, String> properties)
	{
		m_tenant = tenant;
		m_obsTransport = obsTransport;
		m_keyMapUpdater = keyMapUpdater;
		m_configUpdater = configUpdater;
		m_properties = properties;
	}

	/**
	 * @return the notification sets returned by the server, or null when the send failed
	 */
	public Collection<IAgentNotificationSet> transport(IWriteableSet set, ObjectId agentIdKey, String dataType)
	{
		Collection<IAgentNotificationSet> notificationSets;
		try {
			// The tenant is always m_tenant; dataType is forwarded as the payload type.
			notificationSets = m_obsTransport.sendObservation(set, agentIdKey, m_tenant, dataType, m_properties);
		} catch (ObsTransportException e) {
			s_baseLogger.log(Level.WARNING, "Failed sending " + dataType + " observations of tenant " + m_tenant, e);
			// Only send failures end here; a null collection from sendObservation also reaches the
			// return below as null.
			return null;
		}
		if (notificationSets != null) {
			for (IAgentNotificationSet notificationSet : notificationSets) {
				if (notificationSet != null) {
					for (IAgentNotification notification : notificationSet.getNotifications()) {
						// Notifications are handled one at a time, in the order the server
						// returned them.
						handleNotification(notification);
					}
				}
			}
		}
		return notificationSets;
	}

	private void handleNotification(IAgentNotification notification)
	{
		// A notification whose getType() is null makes this switch throw NullPointerException.
		switch (notification.getType()) {
		case LONG2SHORT_MAP:
			// Both key-map cases call updateMap, but the casts select different overloads: one
			// applies a long-to-short mapping, the other a discovery request.
			m_keyMapUpdater.updateMap((ILong2ShortKeyMapping) notification);
			break;
		case DISCOVERY_NEEDED:
			m_keyMapUpdater.updateMap((IDiscoveryNeededNotification) notification);
			break;
		case CONFIGURATION:
			// Only the configuration set is passed on, not the notification.
			m_configUpdater.update(((IConfigurationNotification) notification).getConfigurationSet());
			break;
		default:
			// Any other type is not an error; it is logged at FINE and dropped.
			s_baseLogger.log(Level.FINE, "Ignoring notification of type " + notification.getType());
		}
	}

	/**
	 * Does nothing here; nothing in this class holds a resource that needs closing.
	 */
	public void shutdown()
	{
	}
}
