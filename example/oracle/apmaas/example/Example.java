/*
 * Runs one agent session against a StandInBackend from start to finish. It points the library's
 * system properties at the backend's certificate, authorization and registration key. It then
 * builds an agent and a host observation that share the agent's identity key, and queues a
 * discovery-needed notification for that agent. Next it creates an EMObservationTransport,
 * registers, and sends the set, printing the managed entity id, each returned notification's type
 * and the bytes sent. The finally block stops the backend even when a step throws.
 */
package oracle.apmaas.example;

import java.util.Collection;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.ObservationSet;
import oracle.apmaas.common.agentToEngine.discovery.AgentInfo;
import oracle.apmaas.common.agentToEngine.discovery.Host;
import oracle.apmaas.common.agentToEngine.emaas.EMObservationTransport;
import oracle.apmaas.common.agentToEngine.emaas.PayloadType;
import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationSet;
import oracle.apmaas.common.agentToEngine.notifications.DiscoveryNeededNotification;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotification;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.stubs.StandInBackend;

/**
 * Registers an agent with the stand-in backend, sends it one observation set and prints what comes
 * back.
 */
public class Example {
	private static final Logger LIBRARY_LOG = Logger.getLogger("oracle.apmaas");

	public static void main(String[] args) throws Exception {
		// Loggers named under "oracle.apmaas" that set no level of their own inherit this WARNING
		// threshold, so the library's lower-level messages stay out of the printed output.
		LIBRARY_LOG.setLevel(Level.WARNING);
		StandInBackend backend = new StandInBackend("agent", "secret", "key-1");
		backend.start();
		try {
			System.setProperty("oracle.apmaas.common.pathToCertificate", backend.getCertificatePath());
			System.setProperty("oracle.apmaas.common.credentials", backend.getAuthorization());
			System.setProperty("oracle.apmaas.common.registrationKey", "key-1");

			AgentInfo agent = new AgentInfo();
			agent.setAgentName("example agent");
			agent.setAgentIdentityName("web1:8080");
			agent.setAgentVersion("1.0");
			// Runs after the setters and before getIdentityKey and getVersionKey are read, because
			// the host below is given both keys.
			agent.computeKeys();
			ObjectId agentId = agent.getIdentityKey();
			Host host = new Host();
			host.setHostName("web1");
			// The host carries the agent's identity and version keys, which ties it to the agent
			// in the same set.
			host.setAgentIdKey(agentId);
			host.setAgentVerKey(agent.getVersionKey());
			host.setArchitecture("x86_64");
			host.setProcessorCount("8");
			host.setOSName("Linux");
			host.setOSVersion("6.1");
			// As with the agent, the keys are computed only after every host field is set; the
			// notification below reads the host's identity key.
			host.computeKeys();
			ObservationSet set = new ObservationSet();
			set.setAgentIdentityKey(agentId);
			set.setTenantId("tenant1");
			set.setTimestamp(System.currentTimeMillis());
			set.addObservation(agent);
			set.addObservation(host);

			// The backend waits for the agent to send the host's discovery data again.
			DiscoveryNeededNotification discovery = new DiscoveryNeededNotification();
			// The notification names one long key: the raw bytes of the host's identity key.
			discovery.setLongKeys(Collections.singletonList(host.getIdentityKey().getBytes()));
			AgentNotificationSet waiting = new AgentNotificationSet();
			waiting.addNotification(discovery);
			// Queued under the string form of the same agent id that is passed to registration and
			// to sendObservation below.
			backend.queueNotificationSet(agentId.asString(), waiting);

			EMObservationTransport transport = new EMObservationTransport(backend.getRegistryUrl(), "tenant1", true);
			System.out.println("Managed entity id: " + transport.registerWithSecurityService("tenant1", agentId, null));
			// The discovery payload type matches the set's contents, which are the agent and host
			// discovery observations.
			Collection<IAgentNotificationSet> received = transport.sendObservation(set, agentId, "tenant1", PayloadType.APM_DS_DISCOVERY_TYPE, null);
			for (IAgentNotificationSet notifications : received) {
				for (IAgentNotification notification : notifications.getNotifications()) {
					System.out.println("Notification received: " + notification.getType());
				}
			}
			// Read after the send, so the count covers whatever the transport wrote for
			// registration and the observation set.
			System.out.println("Bytes sent: " + transport.getBytesSent());
		} finally {
			backend.stop();
		}
	}
}
