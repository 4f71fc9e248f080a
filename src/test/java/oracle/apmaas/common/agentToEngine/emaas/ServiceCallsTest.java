/*
 * Drives the service classes one by one through invokeIt against the class-wide backend. It covers
 * registration, recovery and unregistration, target model lookups, and the old message check and
 * acknowledge. It also checks how EMaaSUtility handles a comma-separated registry list, failing
 * over between addresses and taking only https ones. A new tenant and agent name per test keep
 * registrations and queued sets apart from other tests. Whether a status counts as an error is
 * read through EMServiceMetrics, as a caller's metrics would record it.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationSet;
import oracle.apmaas.common.agentToEngine.notifications.DiscoveryNeededNotification;
import oracle.apmaas.common.agentToEngine.transport.JdkHttpTransport;

/**
 * The registration, target model and message calls a caller makes on its own with invokeIt, and
 * EMaaSUtility's registry failover, against the stand-in backend.
 */
public class ServiceCallsTest extends AgainstStandInBackend {
	/** A tenant and an agent of this test only. */
	private final String m_tenant = "tenant-" + UUID.randomUUID();
	private final String m_agent = "agent-" + UUID.randomUUID();

	@Test
	public void newRegistrationKeyIsTheTenantsKeyAndIsAcceptedForRegistration() {
		System.setProperty(KEY_PROPERTY, "not-yet-accepted");
		// An unknown registration key gives no id.
		assertNull(utility().registerWithSecurityService(m_tenant, m_agent, null));

		// The new key differs from the one the backend started with. ClientSecurityService then
		// reads back the same key, and registration with it succeeds.
		String key = utility().getNewRegKey(m_tenant);
		assertNotNull(key);
		assertNotEquals(KEY, key);
		ClientSecurityService tenantKey = new ClientSecurityService(new JdkHttpTransport(), m_tenant);
		assertTrue(tenantKey.invokeIt(s_backend.getUrl("regmanager")));
		assertEquals(key, tenantKey.getRegistrationKey());

		System.setProperty(KEY_PROPERTY, key);
		assertNotNull(utility().registerWithSecurityService(m_tenant, m_agent, null));
	}

	@Test
	public void unregisteredAgentGetsNoIdOnRecovery() {
		String meId = utility().registerWithSecurityService(m_tenant, m_agent, null);
		assertNotNull(meId);
		// A recovery request for a registered agent returns its existing id.
		assertEquals(meId, recover());

		SecurityServiceUnregister unregister = new SecurityServiceUnregister(new JdkHttpTransport(), m_tenant, meId);
		assertTrue(unregister.invokeIt(s_backend.getUrl("regmanager")));
		// Once the agent is unregistered, recovery gives no id.
		assertNull(recover());

		// Unregistering again: the 404 is an error for this service.
		unregister = new SecurityServiceUnregister(new JdkHttpTransport(), m_tenant, meId);
		assertFalse(unregister.invokeIt(s_backend.getUrl("regmanager")));
		assertEquals(1, errors(unregister));
	}

	@Test
	public void targetModelGivesTheIdOfARegisteredNameAndNullForAnUnknownOne() {
		// Quotes and backslashes in the name must reach the target model as the same name.
		String name = m_agent + " \"quoted\" back\\slash";
		String meId = utility().registerWithSecurityService(m_tenant, name, null);
		assertNotNull(meId);
		assertEquals(meId, meIdOf(name));
		// The bare agent name was never registered, so the lookup gives null.
		assertNull(meIdOf(m_agent));
	}

	@Test
	public void newMessageCheckAndOldAcknowledgeRemovingTheOldestSet() {
		String messageService = utility().getMessageServiceUrl();
		assertEquals(s_backend.getUrl("exchange"), messageService);
		// Nothing has been queued yet, so the check reports no new message.
		assertFalse(isNewMessage(messageService));

		queue("first");
		queue("second");
		assertTrue(isNewMessage(messageService));
		AcknowledgeMessageServiceOld acknowledge = acknowledge();
		// The old acknowledge removes only the oldest set: one of the two remains, and it is
		// "second". After that the check reports no new message even though that set is still
		// queued.
		assertTrue(acknowledge.invokeIt(s_backend.getUrl("exchange/acknowledge")));
		assertEquals(1, s_backend.countQueued(m_agent));
		DiscoveryNeededNotification left = (DiscoveryNeededNotification) utility().getNotifications(m_tenant, m_agent).getNotifications().iterator().next();
		assertEquals("second", new String(left.getLongKeys().iterator().next(), StandardCharsets.UTF_8));
		assertFalse(isNewMessage(messageService));

		// None waits: 404, not an error for this service.
		acknowledge = acknowledge();
		assertFalse(acknowledge.invokeIt(s_backend.getUrl("exchange/acknowledge")));
		assertEquals(404, acknowledge.getStatus());
		assertEquals(0, errors(acknowledge));
	}

	@Test
	public void lookupsSwitchToTheNextRegistryWhenOneIsDown() throws Exception {
		// closedPort returns a port that was free a moment ago, so connecting to it fails. The
		// down address is listed first.
		String down = "https://127.0.0.1:" + closedPort() + "/registry";
		EMaaSUtility utility = new EMaaSUtility(down + ", " + s_backend.getRegistryUrl(), m_tenant, false);
		// The current registry stays on the first address until a lookup has to move on.
		assertEquals(down, utility.getRegistryServiceUrl());
		assertEquals(s_backend.getUrl("exchange"), utility.getMessageServiceUrl());
		// The lookup moved to the working address after one connect error and stays there
		// afterwards.
		assertEquals(s_backend.getRegistryUrl(), utility.getRegistryServiceUrl());
		assertEquals(1, utility.getCommunicationMetrics(EMaaSUtility.REGISTRY_NAME).getConnectErrors());
		// The next lookup starts at the address that answered.
		assertEquals(s_backend.getUrl("storage"), utility.getDataPublisherBaseUrl());
		assertEquals(1, utility.getCommunicationMetrics(EMaaSUtility.REGISTRY_NAME).getConnectErrors());

		// Every address down: each is tried once and the lookup gives null.
		String alsoDown = "https://127.0.0.1:" + closedPort() + "/registry";
		utility = new EMaaSUtility(down + "," + alsoDown, m_tenant, false);
		// Both addresses fail, so the lookup gives null and counts two connect errors. The current
		// registry ends up back at the first address.
		assertNull(utility.getMessageServiceUrl());
		assertEquals(2, utility.getCommunicationMetrics(EMaaSUtility.REGISTRY_NAME).getConnectErrors());
		assertEquals(down, utility.getRegistryServiceUrl());
	}

	@Test
	public void onlyHttpsRegistryAddressesAreTaken() {
		// The http entry is skipped, so the first https entry becomes the registry. A list with no
		// https entry makes the constructor throw IllegalStateException.
		EMaaSUtility utility = new EMaaSUtility("http://127.0.0.1:1/registry," + s_backend.getRegistryUrl(), m_tenant, false);
		assertEquals(s_backend.getRegistryUrl(), utility.getRegistryServiceUrl());
		assertEquals(s_backend.getUrl("exchange"), utility.getMessageServiceUrl());
		try {
			new EMaaSUtility("http://127.0.0.1:1/registry, http://127.0.0.1:2/registry", m_tenant, false);
			throw new AssertionError("only http addresses were accepted");
		} catch (IllegalStateException expected) {
		}
	}

	private EMaaSUtility utility() {
		return new EMaaSUtility(s_backend.getRegistryUrl(), m_tenant, false);
	}

	/** The id a recovery request for the agent gets. */
	private String recover() {
		// The status returned by invokeIt is ignored; the result is whatever getClientId holds
		// afterwards, which is null when no id was given.
		SecurityServiceRegister register = new SecurityServiceRegister(new JdkHttpTransport(), m_tenant, KEY, m_agent, true, null);
		register.invokeIt(s_backend.getUrl("regmanager"));
		return register.getClientId();
	}

	private String meIdOf(String name) {
		TargetModelService targetModel = new TargetModelService(new JdkHttpTransport(), m_tenant, name);
		targetModel.invokeIt(s_backend.getUrl("targetmodel"));
		return targetModel.getClientId();
	}

	private boolean isNewMessage(String messageService) {
		IsNewMessageService isNew = new IsNewMessageService(new JdkHttpTransport(), m_agent, m_tenant);
		isNew.invokeIt(messageService);
		return isNew.isThereNewMessage();
	}

	private AcknowledgeMessageServiceOld acknowledge() {
		return new AcknowledgeMessageServiceOld(new JdkHttpTransport(), m_agent, m_tenant);
	}

	/** The errors the service's last call adds to a caller's metrics. */
	private static long errors(BaseService service) {
		// A new EMServiceMetrics holds only this one service's last call, so getErrors returns
		// that call's error count alone.
		EMServiceMetrics metrics = new EMServiceMetrics();
		metrics.addMetrics("service", service);
		return metrics.getErrors("service");
	}

	/** Queues for the agent a set with a discovery request for the key. */
	private void queue(String key) {
		DiscoveryNeededNotification notification = new DiscoveryNeededNotification();
		notification.setLongKeys(Collections.singletonList(key.getBytes(StandardCharsets.UTF_8)));
		AgentNotificationSet set = new AgentNotificationSet();
		set.addNotification(notification);
		s_backend.queueNotificationSet(m_agent, set);
	}

	/** A loopback port nothing listens on. */
	private static int closedPort() throws Exception {
		// Port 0 lets the OS choose a free port. The try-with-resources block closes the socket
		// before the port is used, so nothing listens there.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
