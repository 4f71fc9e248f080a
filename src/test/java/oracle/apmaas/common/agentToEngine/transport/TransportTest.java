/*
 * These tests drive Transport two ways: against one backend started for the class, and against
 * Answering transports that return fixed notification sets. They check what is sent, how returned
 * notifications reach the key map and the configuration updater, and what the echo writes to a
 * trace file or posts to an https location. Setting LOCATION through CommonProperty turns the echo
 * on. tearDown clears it again and waits for the echo threads the test started. s_logDir points at
 * a fresh temporary folder per test, so trace files of one test never reach another.
 */
package oracle.apmaas.common.agentToEngine.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.apmaas.common.agentToEngine.agent.BaseKeyMapManager;
import oracle.apmaas.common.agentToEngine.agent.EchoObservations;
import oracle.apmaas.common.agentToEngine.agent.IEchoObservations;
import oracle.apmaas.common.agentToEngine.agent.IKeyMapUpdater;
import oracle.apmaas.common.agentToEngine.base.IObservationSet;
import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.ObservationSetBase;
import oracle.apmaas.common.agentToEngine.configuration.agent.ConfigurationSet;
import oracle.apmaas.common.agentToEngine.configuration.agent.IConfiguration;
import oracle.apmaas.common.agentToEngine.configuration.agent.IConfigurationSet;
import oracle.apmaas.common.agentToEngine.configuration.agent.IConfigurationUpdater;
import oracle.apmaas.common.agentToEngine.configuration.agent.PropertySetting;
import oracle.apmaas.common.agentToEngine.configuration.agent.PropertySettings;
import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationSet;
import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationSetBase;
import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationTypeEnum;
import oracle.apmaas.common.agentToEngine.notifications.ConfigurationNotification;
import oracle.apmaas.common.agentToEngine.notifications.DiscoveryNeededNotification;
import oracle.apmaas.common.agentToEngine.notifications.IAgentNotificationSet;
import oracle.apmaas.common.agentToEngine.notifications.Long2ShortKey;
import oracle.apmaas.common.agentToEngine.notifications.Long2ShortKeyMapping;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;
import oracle.apmaas.common.agentToEngine.utils.ObservationLoader;
import oracle.apmaas.common.utility.property.CommonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonParser;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;
import oracle.apmaas.stubs.StandInBackend;

public class TransportTest
{
	/**
	 * A relative name is written under the log directory as tenant, "-" and the name, e.g.
	 * "obs.json" for tenantC gives "tenantC-obs.json". An https URL gets the sets posted instead,
	 * and clearing the property stops the echo.
	 */
	private static final String LOCATION = "oracle.apmaas.agent.trace.observations.locationUrl";
	/**
	 * The trace file size limit in MB. "0" makes the echo end after its first write; tearDown
	 * clears it so later tests run without a limit.
	 */
	private static final String MAX_SIZE = "oracle.apmaas.agent.trace.observations.maxSizeMB";
	private static final String CERTIFICATE = "oracle.apmaas.common.pathToCertificate";

	/**
	 * Tests read back what it received, keyed by tenant and the agent's id string.
	 */
	private static StandInBackend s_backend;
	/** The agent's log directory, where a trace file is written. */
	private static volatile String s_logDir;

	/**
	 * A new empty directory for each test; some tests assert it stays empty when no file should be
	 * written.
	 */
	@Rule
	public TemporaryFolder m_dir = new TemporaryFolder();
	/**
	 * Echo threads already alive before the test, so that only those the test started are waited
	 * for.
	 */
	private Set<Thread> m_echoThreadsBefore;

	/**
	 * getKeyMapManager returns the instance itself, so the notifications Transport hands on update
	 * this map, which the tests then query.
	 */
	static class KeyMap extends BaseKeyMapManager
	{
		@Override
		protected BaseKeyMapManager getKeyMapManager()
		{
			return this;
		}
	}

	/**
	 * Redirects the trace file to the current test's folder; the two send hooks do nothing here.
	 */
	static class Echo extends EchoObservations
	{
		Echo(String location, String tenant)
		{
			super(location, tenant);
		}

		@Override
		protected String getLogDirectory()
		{
			return s_logDir;
		}

		@Override
		protected void sendNowStart()
		{
		}

		@Override
		protected void sendNowEnd()
		{
		}
	}

	/**
	 * Passes an empty property map and swaps in Echo, so every echo this Transport creates writes
	 * under s_logDir.
	 */
	static class AgentTransport extends Transport
	{
		AgentTransport(String tenant, IObservationTransport obsTransport, IKeyMapUpdater keys, IConfigurationUpdater configs)
		{
			super(tenant, obsTransport, keys, configs, new HashMap<String, String>());
		}

		@Override
		protected IEchoObservations newEchoObservations(String location, String tenant)
		{
			return new Echo(location, tenant);
		}
	}

	/**
	 * Records each configuration set handed on, in arrival order; single configurations are
	 * dropped.
	 */
	static class Configs implements IConfigurationUpdater
	{
		final List<IConfigurationSet> sets = new ArrayList<IConfigurationSet>();

		public void update(IConfigurationSet configurationSet)
		{
			sets.add(configurationSet);
		}

		public void update(IConfiguration configuration)
		{
		}
	}

	/** Answers every set with the given notification sets. */
	static class Answering implements IObservationTransport
	{
		/**
		 * Kept in the order given; no arguments give an empty answer.
		 */
		final List<IAgentNotificationSet> answer;

		Answering(IAgentNotificationSet... answer)
		{
			this.answer = Arrays.asList(answer);
		}

		/**
		 * The set and every parameter are ignored: each call returns the same list, and nothing
		 * reaches the backend.
		 */
		public Collection<IAgentNotificationSet> sendObservation(IWriteableSet set, ObjectId agentIdKey, String tenant, String dataType,
				Map<String, String> properties)
		{
			return answer;
		}

		public int drainNotifications(ObjectId agentIdKey, String tenant)
		{
			return 0;
		}
	}

	@BeforeClass
	public static void startBackend() throws Exception
	{
		s_backend = new StandInBackend("user", "password", "key");
		s_backend.start();
		// Set through CommonProperty so registered listeners see it; the reset makes the cached
		// trust manager read the new certificate path.
		CommonProperty.setProperty(CERTIFICATE, s_backend.getCertificatePath());
		SSLTrustManager.resetSocketFactory();
	}

	@AfterClass
	public static void stopBackend() throws Exception
	{
		// Cleared and reset again so later test classes no longer trust this backend's
		// certificate.
		CommonProperty.setProperty(CERTIFICATE, null);
		SSLTrustManager.resetSocketFactory();
		s_backend.stop();
	}

	@Before
	public void setUp()
	{
		// Must be set before any Transport is made, since its echo reads the directory.
		s_logDir = m_dir.getRoot().getPath();
		m_echoThreadsBefore = echoThreads();
	}

	@After
	public void tearDown() throws InterruptedException
	{
		// Cleared so a size limit does not carry into the next test.
		CommonProperty.setProperty(MAX_SIZE, null);
		stopEcho();
	}

	private static Set<Thread> echoThreads()
	{
		Set<Thread> threads = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Echo threads are recognised only by this name; a thread with any other name is never
			// waited for.
			if (t.getName().equals("Oracle APMaaS Trace observations")) {
				threads.add(t);
			}
		}
		return threads;
	}

	/** Waits for the echo threads started since the threads given to end; true when they all did. */
	private static boolean joinEchoThreads(Set<Thread> before) throws InterruptedException
	{
		// join waits at most 5 s per thread; the &= keeps false once any thread is still alive,
		// yet every new thread is still joined.
		boolean ended = true;
		for (Thread t : echoThreads()) {
			if (!before.contains(t)) {
				t.join(5000);
				ended &= !t.isAlive();
			}
		}
		return ended;
	}

	private void stopEcho() throws InterruptedException
	{
		// Clearing the location ends the echo; the assertion fails if any echo thread started
		// since setUp is alive after its wait.
		CommonProperty.setProperty(LOCATION, null);
		assertTrue(joinEchoThreads(m_echoThreadsBefore));
	}

	/**
	 * Builds a set whose one notification maps the key's bytes to shortKey, e.g. mapping(host, 7)
	 * lets a test expect 7 from getMappedKey(host).
	 */
	private static AgentNotificationSet mapping(ObjectId key, int shortKey)
	{
		Long2ShortKeyMapping mapping = new Long2ShortKeyMapping();
		mapping.putMappings(Arrays.asList(new Long2ShortKey(key.getBytes(), shortKey)));
		AgentNotificationSet notifications = new AgentNotificationSet();
		notifications.addNotification(mapping);
		return notifications;
	}

	@Test
	public void transportSendsToTheReaderAndHandsEachNotificationOn() throws Exception
	{
		ObjectId agent = ObjectId.getObjectId("agent notified");
		ObjectId host = ObjectId.getObjectId("host notified");
		AgentNotificationSet queued = mapping(host, 7);
		DiscoveryNeededNotification discovery = new DiscoveryNeededNotification();
		discovery.setLongKeys(Collections.singletonList(host.getBytes()));
		queued.addNotification(discovery);
		PropertySettings properties = new PropertySettings();
		properties.addProperty(new PropertySetting("p1", "v1", null, null, null));
		ConfigurationSet configSet = new ConfigurationSet();
		configSet.addConfiguration(properties);
		ConfigurationNotification config = new ConfigurationNotification();
		config.setConfigurationSet(configSet);
		queued.addNotification(config);
		// Queued under the agent's id string, so it answers the next set from that agent.
		s_backend.queueNotificationSet(agent.asString(), queued);

		KeyMap keys = new KeyMap();
		// A fresh map reports discovery as required, and the call resets the flag. A later true
		// can therefore only come from the DiscoveryNeededNotification, and the false after it
		// shows the reset.
		assertTrue(keys.getAndResetDiscoveryRequired(host));
		Configs configs = new Configs();
		Transport transport = new AgentTransport("tenantA", new DirectToObservationReader(s_backend.getUrl("reader")), keys, configs);
		// The third argument is the set's timestamp, as the trace tests read it back.
		Collection<IAgentNotificationSet> back = transport.transport(DirectToObservationReaderTest.observations("tenantA", agent, 5L), agent, "metrics");

		assertEquals(1, s_backend.getReceivedSets("tenantA", agent.asString()).size());
		// One notification set comes back, holding all three queued notifications.
		assertEquals(3, back.iterator().next().getNotifications().size());
		assertEquals(7, keys.getMappedKey(ObjectId.getObjectId("host notified")).getShortKey());
		assertTrue(keys.getAndResetDiscoveryRequired(host));
		assertFalse(keys.getAndResetDiscoveryRequired(host));
		assertEquals(1, configs.sets.size());
		// The configuration notification reaches Configs as its set, with the property value
		// intact.
		PropertySettings propertiesBack = (PropertySettings) configs.sets.get(0).getConfigurations().iterator().next();
		assertEquals("v1", propertiesBack.getProperties().get(0).getValue());
	}

	@Test
	public void failedSendGivesNullAndIsLogged() throws Exception
	{
		int port;
		// Port 0 picks a free port; once the socket is closed nothing listens there, so the send
		// cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		final List<LogRecord> records = new ArrayList<LogRecord>();
		Handler handler = new Handler() {
			public void publish(LogRecord record)
			{
				// Only WARNING records are kept, so the count below is exactly the warnings.
				if (record.getLevel() == Level.WARNING) {
					records.add(record);
				}
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		};
		// Records from the transport classes' loggers reach this package logger's handlers through
		// the parent chain.
		Logger logger = Logger.getLogger("oracle.apmaas.common.agentToEngine.transport");
		logger.addHandler(handler);
		try {
			ObjectId agent = ObjectId.getObjectId("agent unreachable");
			Transport transport = new AgentTransport("tenantB", new DirectToObservationReader("https://127.0.0.1:" + port + "/reader"),
					new KeyMap(), new Configs());
			assertNull(transport.transport(DirectToObservationReaderTest.observations("tenantB", agent, 5L), agent, "metrics"));
		} finally {
			// Removed in finally so later tests do not feed this handler.
			logger.removeHandler(handler);
		}
		// The failed send is logged once, with a BadRequestException attached, and transport
		// returns null.
		assertEquals(1, records.size());
		assertTrue(records.get(0).getThrown() instanceof BadRequestException);
	}

	@Test
	public void traceFileHoldsEachSetSentAndEachNonEmptyNotificationSetBehindItsMarker() throws Exception
	{
		ObjectId agent = ObjectId.getObjectId("agent traced");
		ObjectId host = ObjectId.getObjectId("host traced");
		AgentNotificationSet notifications = mapping(host, 9);
		// Set before the Transport is made, so its echo starts at construction.
		CommonProperty.setProperty(LOCATION, "obs.json");
		// a key map made while tracing keeps no short keys
		KeyMap keys = new KeyMap();
		// Two answers: one holding a mapping and one empty; the file must hold only the non-empty
		// one.
		Transport transport = new AgentTransport("tenantC", new Answering(notifications, new AgentNotificationSet()), keys, new Configs());
		transport.transport(DirectToObservationReaderTest.observations("tenantC", agent, 11L), agent, "metrics");
		// Waits for the echo thread to end, so the file is complete before it is read.
		stopEcho();
		// Expects 0 even though the answer mapped host to 9.
		assertEquals(0, keys.getMappedKey(host).getShortKey());

		ObjectMapper mapper = JacksonUtils.getInstance();
		JsonParser parser = JacksonUtils.getJsonFactory().createJsonParser(new File(s_logDir, "tenantC-obs.json"));
		// Layout per ObservationLoader: version, agent marker, then each set behind its own
		// marker.
		assertEquals(ObservationLoader.TRACE_FILE_FORMAT_VERSION, nextInt(parser));
		assertEquals(ObservationLoader.TRACE_FILE_FORMAT_AGENT_OBS, nextInt(parser));
		assertEquals(ObservationLoader.TRACE_FILE_FORMAT_OBSERVATION_SET, nextInt(parser));
		// Moves onto the set's opening token, which readSet expects as the current one.
		parser.nextToken();
		IObservationSet sent = ObservationSetBase.readSet(mapper, parser);
		assertEquals(11L, sent.getTimestamp());
		assertEquals(agent, sent.getAgentIdentityKey());
		assertEquals(ObservationLoader.TRACE_FILE_FORMAT_NOTIFICATION_SET, nextInt(parser));
		parser.nextToken();
		IAgentNotificationSet back = AgentNotificationSetBase.readSet(mapper, parser);
		assertEquals(AgentNotificationTypeEnum.LONG2SHORT_MAP, back.getNotifications().iterator().next().getType());
		// End of input: the empty notification set got no marker.
		assertNull(parser.nextToken());
		parser.close();
	}

	@Test
	public void traceFileOfAnEchoThatGotNoSetStillHoldsItsHeader() throws Exception
	{
		CommonProperty.setProperty(LOCATION, "empty.json");
		// Construction alone starts the echo, which writes the two header markers with no set
		// after them.
		new AgentTransport("tenantG", new Answering(), new KeyMap(), new Configs());
		stopEcho();
		JsonParser parser = JacksonUtils.getJsonFactory().createJsonParser(new File(s_logDir, "tenantG-empty.json"));
		assertEquals(ObservationLoader.TRACE_FILE_FORMAT_VERSION, nextInt(parser));
		assertEquals(ObservationLoader.TRACE_FILE_FORMAT_AGENT_OBS, nextInt(parser));
		assertNull(parser.nextToken());
		parser.close();
	}

	@Test
	public void settingAndClearingTheLocationAtRunTimeStartsAndStopsTheEcho() throws Exception
	{
		ObjectId agent = ObjectId.getObjectId("agent live");
		Transport transport = new AgentTransport("tenantD", new Answering(), new KeyMap(), new Configs());
		transport.transport(DirectToObservationReaderTest.observations("tenantD", agent, 1L), agent, "metrics");
		// With no location set, nothing is written.
		assertEquals(0, m_dir.getRoot().list().length);

		CommonProperty.setProperty(LOCATION, "live.json");
		transport.transport(DirectToObservationReaderTest.observations("tenantD", agent, 2L), agent, "metrics");
		stopEcho();
		File file = new File(s_logDir, "tenantD-live.json");
		long length = file.length();
		// Sent after stopEcho, so it must leave the file as it was; only the set with timestamp 2
		// is in it.
		transport.transport(DirectToObservationReaderTest.observations("tenantD", agent, 3L), agent, "metrics");

		JsonParser parser = JacksonUtils.getJsonFactory().createJsonParser(file);
		nextInt(parser);
		nextInt(parser);
		assertEquals(ObservationLoader.TRACE_FILE_FORMAT_OBSERVATION_SET, nextInt(parser));
		parser.nextToken();
		assertEquals(2L, ObservationSetBase.readSet(JacksonUtils.getInstance(), parser).getTimestamp());
		assertNull(parser.nextToken());
		parser.close();
		assertEquals(length, file.length());
	}

	@Test
	public void echoStopsWritingTheFileAtItsSizeLimit() throws Exception
	{
		ObjectId agent = ObjectId.getObjectId("agent limited");
		// A limit of "0" MB is passed by the first write.
		CommonProperty.setProperty(MAX_SIZE, "0");
		CommonProperty.setProperty(LOCATION, "small.json");
		// Taken after the properties are set but before the Transport exists, so only this
		// Transport's echo is waited for.
		Set<Thread> before = echoThreads();
		Transport transport = new AgentTransport("tenantE", new Answering(), new KeyMap(), new Configs());
		transport.transport(DirectToObservationReaderTest.observations("tenantE", agent, 1L), agent, "metrics");
		// the echo thread ends by itself once the file is past the limit
		assertTrue(joinEchoThreads(before));
		File file = new File(s_logDir, "tenantE-small.json");
		long length = file.length();
		// The header and the first set were written before the limit stopped the echo.
		assertTrue(length > 0);

		transport.transport(DirectToObservationReaderTest.observations("tenantE", agent, 2L), agent, "metrics");
		// Neither the second set nor shutdown adds to the file.
		transport.shutdown();
		assertEquals(length, file.length());
	}

	@Test
	public void httpsLocationPostsTheSetsSentAndReturnedToThatUrl() throws Exception
	{
		ObjectId agent = ObjectId.getObjectId("agent posted");
		// The default factory is JVM-wide, so it is restored in finally.
		SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		// the echo uses the JVM's default trust, here made to trust the stand-in
		HttpsURLConnection.setDefaultSSLSocketFactory(SSLTrustManager.getSocketFactory());
		try {
			CommonProperty.setProperty(LOCATION, s_backend.getUrl("reader") + "/");
			Transport transport = new AgentTransport("tenantF", new Answering(mapping(agent, 3)), new KeyMap(), new Configs());
			transport.transport(DirectToObservationReaderTest.observations("tenantF", agent, 4L), agent, "metrics");
			stopEcho();
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
		}
		// Answering sends nothing to the backend, so anything received here was posted by the
		// echo.
		List<IObservationSet> posted = s_backend.getReceivedSets("tenantF", agent.asString());
		assertEquals(1, posted.size());
		assertEquals(4L, posted.get(0).getTimestamp());
		List<IAgentNotificationSet> echoed = s_backend.getReceivedNotificationSets();
		// Only the non-empty answer is posted, holding the one mapping.
		assertEquals(1, echoed.size());
		assertEquals(AgentNotificationTypeEnum.LONG2SHORT_MAP, echoed.get(0).getNotifications().iterator().next().getType());
		// An https location leaves no local file.
		assertEquals(0, m_dir.getRoot().list().length);
	}

	/**
	 * Advances one token and reads it as an int; each marker is a plain JSON number.
	 */
	private static int nextInt(JsonParser parser) throws IOException
	{
		parser.nextToken();
		return parser.getIntValue();
	}
}
