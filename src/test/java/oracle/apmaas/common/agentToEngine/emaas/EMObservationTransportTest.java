/*
 * Runs EMObservationTransport against the backend that the base class starts, using a new random
 * agent identity for each test. The tests queue notification sets for that agent on the backend,
 * send one observation set, and compare the discovery keys of the sets that come back. They also
 * check what the backend still has queued and has received. The registration tests check that the
 * key in the system property decides whether an agent gets a managed entity id. With both the key
 * and the enforcement property cleared, constructing a transport throws.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

import oracle.apmaas.common.agentToEngine.base.IObservationSet;
import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.ObservationSet;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;
import oracle.apmaas.common.agentToEngine.discovery.AgentInfo;
import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationSet;
import oracle.apmaas.common.agentToEngine.notifications.DiscoveryNeededNotification;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.transport.ObsTransportException;

/**
 * EMObservationTransport against the stand-in backend: registration, sending with the notification
 * sets that come back, and draining.
 */
public class EMObservationTransportTest extends AgainstStandInBackend {
	private static final String TENANT = "tenant1";
	/**
	 * Cleared together with the key so that nothing turns enforcement off for that test.
	 */
	private static final String ENFORCEMENT_PROPERTY = "oracle.apmaas.common.disableRegistrationEnforcement";
	/**
	 * With this set to 1, one send returns just one queued set and leaves the next one queued. The
	 * base class restores the property after each test.
	 */
	private static final String MAX_CALLS_PROPERTY = "oracle.apmaas.agent.MCMaxCallsPerCollection";

	private AgentInfo m_agentInfo;
	private ObjectId m_agent;

	@Before
	public void setUp() {
		m_agentInfo = new AgentInfo();
		m_agentInfo.setAgentName("agent");
		// A random identity gives each test its own agent key, so sets queued or received by other
		// tests on the class-wide backend never show up here.
		m_agentInfo.setAgentIdentityName(UUID.randomUUID().toString());
		m_agentInfo.setAgentVersion("1.0");
		m_agentInfo.computeKeys();
		m_agent = m_agentInfo.getIdentityKey();
	}

	@Test
	public void registrationGivesEachAgentOneManagedEntityId() {
		String meId = newTransport().registerWithSecurityService(TENANT, m_agent, null);
		assertNotNull(meId);
		// Registering the same agent through a new transport gives the same id, while a different
		// agent name gives a different id.
		assertEquals(meId, newTransport().registerWithSecurityService(TENANT, m_agent, null));
		assertNotEquals(meId, newTransport().registerWithSecurityService(TENANT, ObjectId.getObjectId("other agent"), null));
	}

	@Test
	public void wrongRegistrationKeyGivesNoManagedEntityId() {
		System.setProperty(KEY_PROPERTY, "wrong");
		// The backend was started with KEY, so any other key is refused, which shows up as a null
		// id rather than an exception.
		assertNull(newTransport().registerWithSecurityService(TENANT, m_agent, null));
	}

	@Test(expected = IllegalStateException.class)
	public void noRegistrationKeyRefusesToStart() {
		System.clearProperty(KEY_PROPERTY);
		System.clearProperty(ENFORCEMENT_PROPERTY);
		newTransport();
	}

	@Test
	public void sendObservationPostsTheSetAndReturnsEveryQueuedSetAcknowledged() throws Exception {
		queue("first", "second");
		// Both sets come back in queue order and the backend has none left, so each returned set
		// was also acknowledged. The backend received exactly the one posted set.
		assertEquals(Arrays.asList("first", "second"), keys(send(newTransport(), observationSet())));
		assertEquals(0, s_backend.countQueued(m_agent.asString()));
		List<IObservationSet> received = s_backend.getReceivedSets(TENANT, m_agent.asString());
		assertEquals(1, received.size());
		assertEquals(ObservationTypeEnum.AgentInfo, received.get(0).getObservations().iterator().next().getType());
	}

	@Test
	public void setFetchedOnTheLastAllowedPollIsReturned() throws Exception {
		System.setProperty(MAX_CALLS_PROPERTY, "1");
		queue("first", "second");
		// Only the set fetched on the single allowed poll is returned; the second set stays queued
		// for a later send.
		assertEquals(Collections.singletonList("first"), keys(send(newTransport(), observationSet())));
		assertEquals(1, s_backend.countQueued(m_agent.asString()));
	}

	@Test
	public void setTheAgentCannotReadIsAcknowledgedSoTheNextOneArrives() throws Exception {
		AgentNotificationSet newer = new AgentNotificationSet();
		// A set with major version 5 is one the agent cannot read. The first send returns nothing,
		// but it still acknowledges that set, so the second send reaches "first".
		newer.setMajorVersion(5);
		s_backend.queueNotificationSet(m_agent.asString(), newer);
		queue("first");
		assertEquals(Collections.emptyList(), keys(send(newTransport(), observationSet())));
		assertEquals(Collections.singletonList("first"), keys(send(newTransport(), observationSet())));
	}

	@Test
	public void messagesAreNotCheckedWhenThePostSaysNoneWait() throws Exception {
		EMObservationTransport transport = newTransport();
		assertNull(send(transport, observationSet()));
		// With nothing queued, the post's reply says no messages wait, so the transport never
		// connects to MessageController.
		assertEquals(0, transport.getCommunicationMetrics("MessageController").getConnectSuccess());
	}

	@Test
	public void messagesAreNotCheckedAfterAFailedPost() throws Exception {
		queue("first");
		ObservationSet set = observationSet();
		// The data receiver refuses a set that names no agent.
		set.setAgentIdentityKey(null);
		assertNull(send(newTransport(), set));
		// The queued set is still there, which shows that no message poll followed the refused
		// post.
		assertEquals(1, s_backend.countQueued(m_agent.asString()));
	}

	@Test
	public void drainNotificationsEmptiesTheQueueAndCountsTheSets() throws Exception {
		queue("first", "second", "third");
		// The return value is the number of sets drained, here one for each queued key.
		assertEquals(3, newTransport().drainNotifications(m_agent, TENANT));
		assertEquals(0, s_backend.countQueued(m_agent.asString()));
	}

	private static EMObservationTransport newTransport() {
		return new EMObservationTransport(s_backend.getRegistryUrl(), TENANT, true);
	}

	private Collection<IAgentNotificationSet> send(EMObservationTransport transport, ObservationSet set) throws ObsTransportException {
		// Every send in these tests uses the discovery payload type and passes null as the last
		// argument.
		return transport.sendObservation(set, m_agent, TENANT, PayloadType.APM_DS_DISCOVERY_TYPE, null);
	}

	private ObservationSet observationSet() {
		ObservationSet set = new ObservationSet();
		set.setAgentIdentityKey(m_agent);
		set.setTenantId(TENANT);
		set.setTimestamp(System.currentTimeMillis());
		set.addObservation(m_agentInfo);
		return set;
	}

	/** Queues for the agent one set per key, each with a discovery request for that key. */
	private void queue(String... keys) {
		for (String key : keys) {
			DiscoveryNeededNotification notification = new DiscoveryNeededNotification();
			notification.setLongKeys(Collections.singletonList(key.getBytes(StandardCharsets.UTF_8)));
			AgentNotificationSet set = new AgentNotificationSet();
			set.addNotification(notification);
			s_backend.queueNotificationSet(m_agent.asString(), set);
		}
	}

	/** The key of each set's discovery request, in order. */
	private static List<String> keys(Collection<IAgentNotificationSet> sets) {
		List<String> keys = new ArrayList<String>();
		for (IAgentNotificationSet set : sets) {
			// Each set queued by queue holds one DiscoveryNeededNotification with one key, so only
			// the first of each is read. A set holding a notification of another kind would fail
			// the cast.
			DiscoveryNeededNotification notification = (DiscoveryNeededNotification) set.getNotifications().iterator().next();
			keys.add(new String(notification.getLongKeys().iterator().next(), StandardCharsets.UTF_8));
		}
		return keys;
	}
}
