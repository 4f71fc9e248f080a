/*
 * Checks DirectToObservationReader against a local HTTPS backend. The reader posts an
 * ObservationSet under a tenant, returns the notification sets queued for the agent, and keeps
 * byte counts and communication metrics for each outcome. The backend starts once for the class.
 * Its certificate path goes into the system property the TLS setup reads, and the socket factory
 * is reset so that setting takes effect; both are restored at the end. A failure shows either as a
 * null result with an error counted or, for a bad URL or unreachable host, as BadRequestException.
 */
package oracle.apmaas.common.agentToEngine.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.ObservationSet;
import oracle.apmaas.common.agentToEngine.emaas.EMServiceMetrics.CommunicationMetrics;
import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationSet;
import oracle.apmaas.common.agentToEngine.notifications.DiscoveryNeededNotification;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.stubs.StandInBackend;

/**
 * DirectToObservationReader's own contract: the tenant header, the set it returns, its exceptions
 * and the metrics it keeps.
 */
public class DirectToObservationReaderTest
{
	private static final String CERTIFICATE = "oracle.apmaas.common.pathToCertificate";
	private static final String STORAGE = "DataReceiver.storage";

	private static StandInBackend s_backend;
	private static String s_savedCertificate;

	@BeforeClass
	public static void startBackend() throws Exception
	{
		s_backend = new StandInBackend("user", "password", "key");
		s_backend.start();
		s_savedCertificate = System.getProperty(CERTIFICATE);
		System.setProperty(CERTIFICATE, s_backend.getCertificatePath());
		SSLTrustManager.resetSocketFactory();
	}

	@AfterClass
	public static void stopBackend() throws Exception
	{
		if (s_savedCertificate == null) {
			System.clearProperty(CERTIFICATE);
		} else {
			System.setProperty(CERTIFICATE, s_savedCertificate);
		}
		// The factory is reset again after the property is restored, so it is not left built from
		// the backend's certificate.
		SSLTrustManager.resetSocketFactory();
		s_backend.stop();
	}

	static ObservationSet observations(String tenant, ObjectId agent, long timestamp)
	{
		ObservationSet set = new ObservationSet();
		set.setTenantId(tenant);
		set.setAgentIdentityKey(agent);
		set.setTimestamp(timestamp);
		return set;
	}

	private static AgentNotificationSet discovery(String key)
	{
		DiscoveryNeededNotification notification = new DiscoveryNeededNotification();
		notification.setLongKeys(Collections.singletonList(key.getBytes(StandardCharsets.UTF_8)));
		AgentNotificationSet set = new AgentNotificationSet();
		set.addNotification(notification);
		return set;
	}

	/**
	 * Returns the serialized size of a set, which the tests compare with the reader's byte
	 * counters.
	 */
	private static int size(IWriteableSet set) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		set.write(out);
		return out.size();
	}

	@Test
	public void sendObservationPostsUnderTheTenantGivenElseTheSetsOwnAndReturnsTheQueuedSet() throws Exception
	{
		ObjectId agent = ObjectId.getObjectId("reader agent");
		s_backend.queueNotificationSet(agent.asString(), discovery("host"));
		DirectToObservationReader reader = new DirectToObservationReader(s_backend.getUrl("reader"));

		Collection<IAgentNotificationSet> back = reader.sendObservation(observations("set tenant", agent, 5L), agent, "given tenant", "metrics", null);
		assertEquals(1, back.size());
		DiscoveryNeededNotification notification = (DiscoveryNeededNotification) back.iterator().next().getNotifications().iterator().next();
		assertEquals("host", new String(notification.getLongKeys().iterator().next(), StandardCharsets.UTF_8));
		// Returning the set also took it off the backend's queue for this agent.
		assertEquals(0, s_backend.countQueued(agent.asString()));
		// The backend filed the set under the tenant passed to sendObservation, not under the
		// set's own tenant.
		assertEquals(5L, s_backend.getReceivedSets("given tenant", agent.asString()).get(0).getTimestamp());

		// an empty tenant sends no tenant header: the reader files the set under its own tenant
		back = reader.sendObservation(observations("set tenant", agent, 6L), agent, "", "metrics", null);
		// The queue is already empty, so the set returned holds no notifications.
		assertTrue(back.iterator().next().getNotifications().isEmpty());
		assertEquals(6L, s_backend.getReceivedSets("set tenant", agent.asString()).get(0).getTimestamp());
	}

	@Test
	public void metricsCountBytesAndEachOutcome() throws Exception
	{
		ObjectId agent = ObjectId.getObjectId("metered agent");
		AgentNotificationSet queued = discovery("metered host");
		s_backend.queueNotificationSet(agent.asString(), queued);
		DirectToObservationReader reader = new DirectToObservationReader(s_backend.getUrl("reader"));
		ObservationSet set = observations("t", agent, 1L);
		reader.sendObservation(set, agent, "t", "metrics", null);
		// Bytes sent equal the observation set's serialized size, and bytes received equal the
		// queued set's, as counted by size.
		assertEquals(size(set), reader.getBytesSent());
		assertEquals(size(queued), reader.getBytesReceived());
		assertEquals(1, reader.getCommunicationMetrics(STORAGE).getConnectSuccess());

		// the reader refuses a set that names no agent with 400
		CommunicationMetrics start = reader.getCommunicationMetricsStart(STORAGE);
		ObservationSet refused = observations("t", null, 2L);
		assertNull(reader.sendObservation(refused, agent, "t", "metrics", null));
		CommunicationMetrics delta = reader.getCommunicationMetricsDelta(start);
		assertEquals(size(refused), delta.getSentBytes());
		assertEquals(0, delta.getConnectSuccess());
		assertEquals(1, delta.getResponseErrors());
		assertEquals(400, delta.getLastResponseStatus());
		// The refused send adds sent bytes but no received bytes.
		assertEquals(size(queued), reader.getBytesReceived());

		// the reader sends no credentials, which other services answer with 401
		DirectToObservationReader storage = new DirectToObservationReader(s_backend.getUrl("storage/metrics"));
		assertNull(storage.sendObservation(set, agent, "t", "metrics", null));
		CommunicationMetrics metrics = storage.getCommunicationMetrics(STORAGE);
		// A 401 counts both as an authentication error and as an error.
		assertEquals(1, metrics.getAuthNErrors());
		assertEquals(1, metrics.getErrors());
	}

	@Test
	public void malformedUrlOrClosedPortGiveBadRequestAndAClosedPortCountsAConnectError() throws Exception
	{
		try {
			new DirectToObservationReader("no scheme");
			fail();
		} catch (BadRequestException expected) {
		}
		int port;
		// Binding port 0 gets a free port, and closing the socket leaves nothing listening on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		DirectToObservationReader reader = new DirectToObservationReader("https://127.0.0.1:" + port + "/reader");
		ObjectId agent = ObjectId.getObjectId("unreachable agent");
		try {
			reader.sendObservation(observations("t", agent, 1L), agent, "t", "metrics", null);
			fail();
		} catch (BadRequestException expected) {
		}
		CommunicationMetrics metrics = reader.getCommunicationMetrics(STORAGE);
		assertEquals(1, metrics.getConnectErrors());
		assertEquals(1, metrics.getErrors());
		// Nothing counts as sent when the connection fails.
		assertEquals(0, reader.getBytesSent());
	}
}
