/*
 * Exercises EMaaSUtility's data calls against the class-wide backend. These cover REST data server
 * GETs and POSTs with their status, headers and bodies, reading a plain URL, and building
 * collector URLs from registry entries. The file also checks the per-service communication metrics
 * that EMObservationTransport keeps. Each test uses a new random agent id, so it reads back only
 * what it sent itself. Sent-byte metrics are compared with the size of the same set written
 * locally.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.ObservationSet;
import oracle.apmaas.common.agentToEngine.emaas.EMServiceMetrics.CommunicationMetrics;
import oracle.apmaas.common.agentToEngine.notifications.AgentNotificationSet;
import oracle.apmaas.common.agentToEngine.notifications.DiscoveryNeededNotification;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

/**
 * EMaaSUtility's other data calls against the stand-in backend: the REST data server, a plain URL,
 * the collector URLs, and the metrics EMObservationTransport reports.
 */
public class EMaaSUtilityDataCallsTest extends AgainstStandInBackend {
	private static final String TENANT = "tenant5";
	/**
	 * The metrics name under which the transport records its posts of observation sets to the data
	 * receiver.
	 */
	private static final String STORAGE = "DataReceiver.storage";

	private ObjectId m_agent;

	@Before
	public void setUp() {
		// The backend lives for the whole class and keeps every set it receives, so a random id
		// per test keeps one test's sets apart from another's.
		m_agent = ObjectId.getObjectId(UUID.randomUUID().toString());
	}

	private static EMaaSUtility newUtility() {
		return new EMaaSUtility(s_backend.getRegistryUrl(), TENANT, true);
	}

	private ObservationSet observations(ObjectId agent, long timestamp) {
		ObservationSet set = new ObservationSet();
		set.setAgentIdentityKey(agent);
		set.setTenantId(TENANT);
		set.setTimestamp(timestamp);
		return set;
	}

	/**
	 * The byte count a set writes to a stream. The sent-byte metrics are expected to equal it,
	 * that is, the set goes over the wire in this same encoding.
	 */
	private static int size(IWriteableSet set) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		set.write(out);
		return out.size();
	}

	@Test
	public void restApiGetReturnsStatusBodyAndHeadersWithOrWithoutPartition() throws Exception {
		EMaaSUtility util = newUtility();
		// One set is posted first so that the GET below has at least one set to list for this
		// tenant.
		util.postObservationSet(observations(m_agent, 7L), m_agent.asString(), TENANT, PayloadType.APM_DS_METRIC_TYPE, null);

		// The query map {a=b} appears in the location as ?a=b. A null partition gives the plain
		// apm.dataserver path.
		RestClientResponse response = util.invokeRestApi(null, TENANT, USER, PASSWORD, "sets", Collections.singletonMap("a", "b"), null);
		assertEquals(200, response.getStatus());
		assertEquals(Collections.singletonList("application/json"), response.getHeader("Content-type"));
		assertEquals(s_backend.getUrl("serviceapi/apm.dataserver/sets?a=b"), response.getLocation());
		// the tenant's sets, oldest first
		JsonNode sets = new ObjectMapper().readTree(response.getResponseContent());
		// Sets come oldest first, so the last element is the set posted just above.
		JsonNode last = sets.get(sets.size() - 1);
		assertEquals(m_agent.asString(), last.get("agentId").getTextValue());
		assertEquals(PayloadType.APM_DS_METRIC_TYPE, last.get("payloadType").getTextValue());

		// The partition is appended directly to the service name, giving apm.dataserverp1, and the
		// metrics are kept under ApmDataServer_p1.
		response = util.invokeRestApi("p1", TENANT, USER, PASSWORD, "sets", null, null);
		assertEquals(200, response.getStatus());
		assertEquals(s_backend.getUrl("serviceapi/apm.dataserverp1/sets"), response.getLocation());
		assertEquals(1, util.getCommunicationMetrics("ApmDataServer_p1").getConnectSuccess());
	}

	@Test
	public void restApiPostSendsThePayload() throws Exception {
		EMaaSUtility util = newUtility();
		ObservationSet set = observations(m_agent, 8L);
		RestClientResponse response = util.invokeRestApi(null, TENANT, USER, PASSWORD, "sets", "POST", null, null, set);
		assertEquals(200, response.getStatus());
		assertEquals(Collections.singletonList("no"), response.getHeader("X-agent-messages-indicators"));
		assertEquals(8L, s_backend.getReceivedSets(TENANT, m_agent.asString()).get(0).getTimestamp());
		// The sent-byte counter equals the written size of the set, so it counts the payload only.
		assertEquals(size(set), util.getCommunicationMetrics("ApmDataServer").getSentBytes());
	}

	@Test
	public void restApiErrorsKeepTheirStatusAndBody() {
		EMaaSUtility util = newUtility();
		// The wrong password gives 401, which is counted under AuthNErrors in the ApmDataServer
		// metrics.
		RestClientResponse response = util.invokeRestApi(null, TENANT, USER, "wrong", "sets", null, null);
		assertEquals(401, response.getStatus());
		assertEquals(1, util.getCommunicationMetrics("ApmDataServer").getAuthNErrors());

		// the data server refuses a set that names no agent, with a text body
		response = util.invokeRestApi(null, TENANT, USER, PASSWORD, "sets", "POST", null, null, observations(null, 9L));
		assertEquals(400, response.getStatus());
		assertEquals("not an observation set with an agentIdKey", response.getResponseContent());
		assertEquals(1, util.getCommunicationMetrics("ApmDataServer").getResponseErrors());
	}

	@Test
	public void getResponseFromUrlReturnsTheBodyOrNullOnError() {
		EMaaSUtility util = newUtility();
		// The "received" path returns the backend's count of received sets as text, so reading it
		// before and after one post shows the body coming back unchanged. An unknown path then
		// gives null instead of a body.
		int before = Integer.parseInt(util.getResponseFromUrl(s_backend.getUrl("received")));
		util.postObservationSet(observations(m_agent, 10L), m_agent.asString(), TENANT, PayloadType.APM_DS_METRIC_TYPE, null);
		assertEquals(String.valueOf(before + 1), util.getResponseFromUrl(s_backend.getUrl("received")));
		assertNull(util.getResponseFromUrl(s_backend.getUrl("nothing")));
	}

	@Test
	public void collectorUrlsComeFromTheRegistryWithOrWithoutPartition() {
		EMObservationTransport transport = new EMObservationTransport(s_backend.getRegistryUrl(), TENANT, true);
		assertEquals(s_backend.getUrl("static/collector"), transport.getCollectorURL(null));
		assertEquals(s_backend.getUrl("static/collectorp1"), transport.getCollectorURL("p1"));
		EMaaSUtility util = newUtility();
		// For the workaround, an empty partition gives the same URL as no partition.
		assertEquals(s_backend.getUrl("static/collector"), util.getCollectorUrlWorkAround(""));
		assertEquals(s_backend.getUrl("static/collectorp2"), util.getCollectorUrlWorkAround("p2"));
	}

	@Test
	public void collectorUrlWorkAroundKeepsOnlyTheRegistryUrlsSchemeHostAndPort() {
		final Map<String, String> registry = new HashMap<String, String>();
		// The subclass answers registry lookups from the map, so the workaround's URL rewriting
		// can be checked against chosen addresses.
		EMaaSUtility util = new EMaaSUtility(s_backend.getRegistryUrl(), TENANT, true) {
			@Override
			public String getServiceUrl(String serviceName, String version, String resourceName, String tenantId, ServiceScheme scheme) {
				return registry.get(serviceName);
			}
		};
		registry.put("ApmClientCollector_p1", "https://collector.example:8443/elsewhere?x=1");
		registry.put("ApmClientCollector_p2", "https://collector.example/elsewhere");
		registry.put("ApmClientCollector", "https://collector.example/elsewhere");
		// A partitioned URL keeps only the scheme, host and port of the registry entry, followed
		// by /static/collector plus the partition. The entry's path and query are dropped, and a
		// missing port stays missing.
		assertEquals("https://collector.example:8443/static/collectorp1", util.getCollectorUrlWorkAround("p1"));
		assertEquals("https://collector.example/static/collectorp2", util.getCollectorUrlWorkAround("p2"));
		// With a null partition, the ApmClientCollector entry is returned exactly as registered.
		assertEquals("https://collector.example/elsewhere", util.getCollectorUrlWorkAround(null));
		// No entry for p3 means no URL at all.
		assertNull(util.getCollectorUrlWorkAround("p3"));
	}

	@Test
	public void transportMetricsReflectTheCallsMadeErrorsIncluded() throws Exception {
		DiscoveryNeededNotification notification = new DiscoveryNeededNotification();
		notification.setLongKeys(Collections.singletonList("host".getBytes(StandardCharsets.UTF_8)));
		AgentNotificationSet queued = new AgentNotificationSet();
		queued.addNotification(notification);
		s_backend.queueNotificationSet(m_agent.asString(), queued);
		EMObservationTransport transport = new EMObservationTransport(s_backend.getRegistryUrl(), TENANT, true);
		ObservationSet set = observations(m_agent, 11L);
		// The one queued set comes back, so the post and the message fetch have both run before
		// the counters are read.
		assertEquals(1, transport.sendObservation(set, m_agent, TENANT, PayloadType.APM_DS_METRIC_TYPE, null).size());
		assertEquals(size(set), transport.getBytesSent());
		assertTrue(transport.getBytesReceived() > 0);
		assertEquals(transport.getCommunicationMetrics("MessageController").getReadBytes(), transport.getBytesReceived());
		assertEquals(1, transport.getCommunicationMetrics(STORAGE).getConnectSuccess());

		// the data receiver refuses a set that names no agent with 400
		CommunicationMetrics start = transport.getCommunicationMetricsStart(STORAGE);
		ObservationSet refused = observations(null, 12L);
		// A refused post yields null instead of throwing.
		assertNull(transport.sendObservation(refused, m_agent, TENANT, PayloadType.APM_DS_METRIC_TYPE, null));
		CommunicationMetrics delta = transport.getCommunicationMetricsDelta(start);
		assertEquals(size(refused), delta.getSentBytes());
		// a reply of any status counts as a connection made
		assertEquals(1, delta.getConnectSuccess());
		assertEquals(1, delta.getResponseErrors());
		assertEquals(400, delta.getLastResponseStatus());
		// The transport's total sent bytes include the refused set, so the total grows whether or
		// not the server accepts the post.
		assertEquals(size(set) + size(refused), transport.getBytesSent());

		// The dump holds one "name: metrics" line per service, each ending in a newline. The
		// assertion message prints the whole dump if a line is missing.
		String dump = transport.m_emUtil.dumpCommunicationMetrics();
		assertTrue(dump, dump.contains(STORAGE + ": " + transport.getCommunicationMetrics(STORAGE) + "\n"));
		assertTrue(dump, dump.contains("MessageController: " + transport.getCommunicationMetrics("MessageController") + "\n"));
	}
}
