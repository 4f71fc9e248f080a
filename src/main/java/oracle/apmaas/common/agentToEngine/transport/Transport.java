/*
 * Adds optional tracing to the base transport. When the locationUrl property is set, each
 * transported observation set and each non-empty returned notification set is also passed to an
 * echo object built by the subclass. A listener registered in the constructor flushes and stops
 * the current echo object on change and starts a new one for a non-empty location. shutdown only
 * flushes, and tracing errors never alter the returned notifications.
 */
package oracle.apmaas.common.agentToEngine.transport;

import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.agent.IEchoObservations;
import oracle.apmaas.common.agentToEngine.agent.IKeyMapUpdater;
import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.configuration.agent.IConfigurationUpdater;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.property.CommonProperty;
import oracle.apmaas.common.utility.property.ICommonPropertyChange;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;

public abstract class Transport extends TransportBase implements ICommonPropertyChange {

	protected final static ICommonLogger s_logger = CommonLogger.getLogger("oracle.apmaas.common.agentToEngine.transport");

	/**
	 * Volatile because property changes replace it while transport calls may be running.
	 */
	private volatile IEchoObservations m_echoObservations = null;
	private String m_tenant;

	public Transport(String tenant, IObservationTransport obsTransport, IKeyMapUpdater keyMapUpdater, IConfigurationUpdater configUpdater,
			Map<String, String> properties) {
		super(tenant, obsTransport, keyMapUpdater, configUpdater, properties);
		m_tenant = tenant;

		String echoLocation = CommonProperty.getProperty("oracle.apmaas.agent.trace.observations.locationUrl");
		if (StringUtil.isNotEmpty(echoLocation)) {
			startEchoMechanism(echoLocation);
		}
		// Registration follows the first start, so a value present at construction is applied
		// above and later changes arrive through propertyValueChanged.
		CommonProperty.registerForPropertyChange("oracle.apmaas.agent.trace.observations.locationUrl", this);
	}

	/*
	 * Constructs in an implementation specific way IEchoObservations used for echoing observations for trace purpose
	 */
	protected abstract IEchoObservations newEchoObservations(String location, String tenant);

	private void startEchoMechanism(String location) {
		try {
			m_echoObservations = newEchoObservations(location, m_tenant);
		} catch (ThreadDeath td) {
			throw td;
		} catch (Throwable tt) {
			s_logger.log(Level.INFO, "Failed instantiating the mechanism echoing observations for trace purpose. "
					+ "oracle.apmaas.agent.trace.observations.locationUrl" + " property has been set to " + location + " enabling this mechanism.", tt);
		}
	}

	private void stopEchoMechanism() {
		// The field is cleared before flushing so new transport calls stop echoing to the object
		// being shut down.
		IEchoObservations flushPending = m_echoObservations;
		m_echoObservations = null;
		if (flushPending != null) {
			flushPending.flush();
			flushPending.stop();
		}
	}

	public void propertyValueChanged(String propertyName) {
		if ("oracle.apmaas.agent.trace.observations.locationUrl".equals(propertyName)) {
			String echoLocation = CommonProperty.getProperty("oracle.apmaas.agent.trace.observations.locationUrl");
			if (StringUtil.isEmpty(echoLocation))
				stopEchoMechanism();
			else {
				// For a new non-empty location, the old echo object is flushed and stopped before
				// its replacement is built.
				stopEchoMechanism();
				startEchoMechanism(echoLocation);
			}
		}
	}

	@Override
	public void shutdown() {
		if (m_echoObservations != null) {
			m_echoObservations.flush();
		}
	}

	@Override
	public Collection<IAgentNotificationSet> transport(IWriteableSet observationSet, ObjectId agentIdKey, String dataType) {
		// The base transport runs first, and the echo steps sit in a try block, so tracing
		// failures cannot block delivery or change the returned value.
		Collection<IAgentNotificationSet> notificationSets = super.transport(observationSet, agentIdKey, dataType);
		try {
			if (m_echoObservations != null) {
				m_echoObservations.echoObject(observationSet);
				if (notificationSets != null) {
					for (IAgentNotificationSet notifications : notificationSets) {
						//only echo notification sets that carry a payload
						if (notifications != null && notifications.getNotifications().size() > 0) {
							m_echoObservations.echoObject(notifications);
						}
					}
				}
			}
		} catch (Exception ignored) {
			//ignore trace
		}
		return notificationSets;
	}
}
