/*
 * Checks the wire form of an observation set: a header JSON value listing each observation's type
 * in typeArray, then one top-level JSON value per observation. assertKeys compares each written
 * value's keys with the s_fields constants declared on the class's interfaces. values turns a byte
 * stream into its list of trees so two writes can be compared. The tests cover twenty observation
 * classes, several sets through one generator and parser, unknown types that are skipped and
 * written back empty, and rejection of another major version. OpenStream fails any test whose set
 * closes the caller's stream.
 */
package oracle.apmaas.common.agentToEngine.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.configuration.agent.AgentPropertyState;
import oracle.apmaas.common.agentToEngine.deepdive.profiler.DeepdiveDiagnosticData;
import oracle.apmaas.common.agentToEngine.deepdive.profiler.IDeepdiveDiagnosticData.DIAG_TYPE;
import oracle.apmaas.common.agentToEngine.discovery.*;
import oracle.apmaas.common.agentToEngine.instance.CallTypeEnum;
import oracle.apmaas.common.agentToEngine.instance.IOperationInvocation;
import oracle.apmaas.common.agentToEngine.instance.Instance;
import oracle.apmaas.common.agentToEngine.instance.OperationInvocation;
import oracle.apmaas.common.agentToEngine.metrics.*;
import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;
import oracle.apmaas.common.agentToEngine.serialization.MajorVersionIncompatibility;
import oracle.apmaas.common.agentToEngine.serialization.VersionTest;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonParser;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

public class ObservationWireFormatTest
{
	/** A set writes several values to the stream, so it must not close it. */
	static class OpenStream extends ByteArrayOutputStream
	{
		@Override
		public void close()
		{
			// Throwing here turns any close by the set into a test failure, while writes still
			// work as in ByteArrayOutputStream.
			throw new AssertionError("the set closed the caller's stream");
		}
	}

	@Test
	public void everyObservationTypeWritesOnlyItsAnnotatedKeysAndReadsBack() throws Exception
	{
		ObjectId agentId = ObjectId.getObjectId("agent");
		ObjectId agentVer = agentId.getDependentId("2.0");
		RepositoryId reqId = RepositoryId.getRepositoryId("/cart");

		AgentInfo agent = new AgentInfo();
		agent.setAgentName("a1");
		agent.setAgentIdentityName("srv");
		agent.setAgentVersion("2.0");
		// Only the agent computes its keys here; the other observations carry only the keys set by
		// hand.
		agent.computeKeys();
		Host host = new Host();
		host.setHostName("web1");
		host.setIdentityKey(agentId.getDependentId("web1"));
		JVM jvm = new JVM();
		jvm.setName("HotSpot");
		jvm.setHostIdKey(host.getIdentityKey());
		AppServer server = new AppServer();
		server.setName("tomcat1");
		server.setPort("8080");
		DeploymentInfo deployment = new DeploymentInfo();
		deployment.setDeploymentName("shop");
		deployment.setDeploymentType(DeploymentTypeEnum.WAR);
		OperationInfo operation = new OperationInfo();
		operation.setOperationName("/cart");
		operation.setIsRequestType(true);
		OperationMapping mapping = new OperationMapping();
		mapping.setId(reqId);
		// An alias with no long key and short key 7, so the mapping carries a short-key-only id;
		// the read-back checks that 7 survives.
		mapping.setAliasId(new RepositoryId(null, 7));
		ThreadPool threads = new ThreadPool();
		threads.setName("exec");
		threads.setAppSvrVerKey(agentVer);
		ConnectionPool connections = new ConnectionPool();
		connections.setDataSource("jdbc/shop");
		connections.setCapacity(20);

		RequestTypeMetric reqMetric = new RequestTypeMetric();
		reqMetric.setRequestTypeVersionKey(reqId);
		reqMetric.setCompletedCount(7);
		RequestTypeMetricSet reqMetrics = new RequestTypeMetricSet();
		reqMetrics.setMetricEpoch(11L);
		reqMetrics.setMetricSet(new ArrayList<RequestTypeMetric>(Arrays.asList(reqMetric)));
		LinkMetric link = new LinkMetric();
		link.setCallType(CallTypeEnum.ASYNC);
		link.setIsExternal(true);
		LinkMetricSet links = new LinkMetricSet();
		links.setMetricSet(new ArrayList<LinkMetric>(Arrays.asList(link)));
		HostMetric hostMetric = new HostMetric();
		hostMetric.setTotalPhysicalMemory(4096L);
		HostMetricSet hostMetrics = new HostMetricSet();
		hostMetrics.setMetricSet(Arrays.asList(hostMetric));
		JVMMetric jvmMetric = new JVMMetric();
		jvmMetric.setHeapMemoryUsedSize(512L);
		JVMMetricSet jvmMetrics = new JVMMetricSet();
		jvmMetrics.setMetricSet(Arrays.asList(jvmMetric));
		AppServerMetric serverMetric = new AppServerMetric();
		serverMetric.setVersionKey(reqId);
		AppServerMetricSet serverMetrics = new AppServerMetricSet();
		serverMetrics.setMetricSet(Arrays.asList(serverMetric));
		ThreadPoolMetric threadMetric = new ThreadPoolMetric();
		threadMetric.setQueueLength(3);
		ThreadPoolMetricSet threadMetrics = new ThreadPoolMetricSet();
		threadMetrics.setMetricSet(Arrays.asList(threadMetric));
		ConnectionPoolMetric connMetric = new ConnectionPoolMetric();
		connMetric.setActiveConnection(5);
		ConnectionPoolMetricSet connMetrics = new ConnectionPoolMetricSet();
		connMetrics.setMetricSet(Arrays.asList(connMetric));

		OperationInvocation child = new OperationInvocation();
		child.setOperationId(RepositoryId.getRepositoryId("SELECT"));
		OperationInvocation root = new OperationInvocation();
		root.setOperationId(reqId);
		root.setChildren(new ArrayList<IOperationInvocation>(Arrays.asList(child)));
		Instance instance = new Instance();
		instance.setInstanceId("i1");
		instance.setRequestTypeId(reqId);
		instance.setDatabaseTime(40L);
		instance.setRootInvocation(root);
		// getSnapshotData already returns an object on a new Instance, which the test fills in
		// place.
		instance.getSnapshotData().setFrequency(100L);

		DeepdiveDiagnosticData diag = new DeepdiveDiagnosticData();
		diag.setDiagType(DIAG_TYPE.HEAP_DUMP);
		diag.setChunkId(2);
		VersionTest version = new VersionTest();
		version.setName("v");
		version.setVersion(4);
		AgentPropertyState state = new AgentPropertyState();
		state.setName("sampling");
		state.setValue(new String[] { "on", "10" });
		state.setTime(5L);

		// Twenty observations; their order here is the order checked in typeArray and in the
		// read-back array indexes.
		List<IObservation> all = Arrays.<IObservation>asList(agent, host, jvm, server, deployment, operation,
				mapping, threads, connections, reqMetrics, links, hostMetrics, jvmMetrics, serverMetrics,
				threadMetrics, connMetrics, instance, diag, version, state);
		ObservationSet set = new ObservationSet();
		set.setAgentIdentityKey(agentId);
		set.setAgentVersionKey(agentVer);
		set.setTenantId("t1");
		set.setDSObjectLocation("ds/1");
		for (IObservation obs : all)
		{
			set.addObservation(obs);
		}
		OpenStream out = new OpenStream();
		set.write(out);

		// The header and each observation are top-level values carrying exactly the annotated keys.
		ObjectMapper mapper = JacksonUtils.getInstance();
		// One parser over the whole output; each readTree call takes the next top-level value, the
		// header first.
		JsonParser trees = mapper.getJsonFactory().createJsonParser(out.toByteArray());
		JsonNode header = mapper.readTree(trees);
		assertKeys(header, ObservationSet.class);
		// typeArray has one entry per observation, and entry i names the type of observation i.
		assertEquals(all.size(), header.get("typeArray").size());
		for (int i = 0; i < all.size(); i++)
		{
			IObservation obs = all.get(i);
			// getTextValue gives each entry as text, compared with the enum constant's name.
			assertEquals(obs.getType().name(), header.get("typeArray").get(i).getTextValue());
			JsonNode node = mapper.readTree(trees);
			assertKeys(node, obs.getClass());
			// A value with a set key is a metric set. Its first element must carry the keys of the
			// metric class, found through getMetricSet by reflection.
			if (node.has("set"))
			{
				assertKeys(node.get("set").get(0), ((List<?>) obs.getClass().getMethod("getMetricSet").invoke(obs)).get(0).getClass());
			}
			// The instance nests its metadata, snapshot data and invocation tree; the root
			// invocation's child is checked as an OperationInvocation.
			if (obs == instance)
			{
				assertKeys(node.get("metadata"), instance.getMetaData().getClass());
				assertKeys(node.get("snapshotData"), instance.getSnapshotData().getClass());
				assertKeys(node.get("root").get("children").get(0), OperationInvocation.class);
			}
		}

		// readSet reads a fresh stream over the same bytes that were checked as trees above.
		IObservationSet read = ObservationSetBase.readSet(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("t1", read.getTenantId());
		assertEquals(agentVer, read.getAgentVersionKey());
		// The reader reports major version 4 and minor version 38 for a set written without
		// setting either.
		assertEquals(4, read.getMajorVersion());
		assertEquals(38, read.getMinorVersion());
		Iterator<IObservation> it = read.getObservations().iterator();
		// Each observation reads back as the same class, in the same order.
		for (IObservation obs : all)
		{
			assertEquals(obs.getClass(), it.next().getClass());
		}
		// The indexes follow the order of all: 0 is the agent, 9 the request metrics, 16 the
		// instance, 19 the property state.
		Object[] r = read.getObservations().toArray();
		assertEquals(agent.getVersionKey(), ((AgentInfo) r[0]).getVersionKey());
		assertEquals(host.getIdentityKey(), ((Host) r[1]).getIdentityKey());
		assertEquals(host.getIdentityKey(), ((JVM) r[2]).getHostIdKey());
		assertEquals("8080", ((AppServer) r[3]).getPort());
		assertEquals(DeploymentTypeEnum.WAR, ((DeploymentInfo) r[4]).getDeploymentType());
		assertTrue(((OperationInfo) r[5]).getIsRequestType());
		assertEquals(reqId, ((OperationMapping) r[6]).getId());
		// The alias keeps its short key 7, with no long key, through the round trip.
		assertEquals(7, ((OperationMapping) r[6]).getAliasId().getShortKey());
		assertEquals(agentVer, ((ThreadPool) r[7]).getAppSvrVerKey());
		assertEquals(20, ((ConnectionPool) r[8]).getCapacity());
		RequestTypeMetric reqRead = ((RequestTypeMetricSet) r[9]).getMetricSet().get(0);
		assertEquals(11L, ((RequestTypeMetricSet) r[9]).getMetricEpoch());
		assertEquals(7, reqRead.getCompletedCount());
		assertEquals(CallTypeEnum.ASYNC, ((LinkMetricSet) r[10]).getMetricSet().get(0).getCallType());
		assertEquals(4096L, ((HostMetricSet) r[11]).getMetricSet().get(0).getTotalPhysicalMemory());
		assertEquals(512L, ((JVMMetricSet) r[12]).getMetricSet().get(0).getHeapMemoryUsedSize());
		assertEquals(reqId, ((AppServerMetricSet) r[13]).getMetricSet().get(0).getVersionKey());
		assertEquals(3, ((ThreadPoolMetricSet) r[14]).getMetricSet().get(0).getQueueLength());
		assertEquals(5, ((ConnectionPoolMetricSet) r[15]).getMetricSet().get(0).getActiveConnection());
		Instance instRead = (Instance) r[16];
		assertEquals("i1", instRead.getInstanceId());
		assertEquals(40L, instRead.getDatabaseTime());
		assertEquals(100L, instRead.getSnapshotData().getFrequency());
		assertEquals(RepositoryId.getRepositoryId("SELECT"), instRead.getRootInvocation().getChildren().get(0).getOperationId());
		assertEquals(DIAG_TYPE.HEAP_DUMP, ((DeepdiveDiagnosticData) r[17]).getDiagType());
		assertEquals(4, ((VersionTest) r[18]).getVersion());
		assertArrayEquals(new String[] { "on", "10" }, ((AgentPropertyState) r[19]).getValue());

		// Written again, the set read back gives the same JSON values: nothing was lost in reading.
		OpenStream again = new OpenStream();
		read.write(again);
		// Compared as trees, so key order and whitespace do not matter.
		assertEquals(values(out.toByteArray()), values(again.toByteArray()));
	}

	@Test
	public void setsWrittenThroughOneGeneratorReadBackFromOneParser() throws Exception
	{
		ObjectMapper mapper = JacksonUtils.getInstance();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JsonGenerator gen = mapper.getJsonFactory().createJsonGenerator(out);
		for (String name : new String[] { "first", "second" })
		{
			VersionTest v = new VersionTest();
			v.setName(name);
			ObservationSet set = new ObservationSet();
			set.setTenantId(name);
			set.addObservation(v);
			// Both sets go through the same generator, so the output holds header, observation,
			// header, observation as successive values.
			set.write(mapper, gen);
		}
		// Not flushed here: each written value is flushed by the mapper itself.
		JsonParser parser = mapper.getJsonFactory().createJsonParser(out.toByteArray());
		for (String name : new String[] { "first", "second" })
		{
			// Each readSet consumes exactly one set's values from the shared parser, leaving it at
			// the start of the next set.
			IObservationSet read = ObservationSetBase.readSet(mapper, parser);
			assertEquals(name, read.getTenantId());
			assertEquals(name, ((VersionTest) read.getObservations().iterator().next()).getName());
		}
	}

	@Test
	public void unknownObservationTypesReadAsUnknownAndTheValuesAfterThemStillRead() throws Exception
	{
		// A header with minor version 99 and an extra key, two types the reader does not know, and
		// a VersionTest. The unknown values include nested objects and arrays that must be skipped
		// whole.
		String json = "{\"majorVersion\":4,\"minorVersion\":99,\"tenantId\":\"t\",\"newHeaderField\":1,"
				+ "\"typeArray\":[\"FutureType\",\"GenericObservation\",\"VersionTest\"]}"
				+ "{\"a\":{\"b\":[1,{\"c\":2}]},\"d\":\"x\"} {\"e\":[]}"
				+ "{\"name\":\"n\",\"version\":3,\"addedIn9\":true}";
		IObservationSet read = ObservationSetBase.readSet(new ByteArrayInputStream(json.getBytes("UTF-8")));
		assertEquals(99, read.getMinorVersion());
		Object[] obs = read.getObservations().toArray();
		assertEquals(3, obs.length);
		// Both unknown types become UnknownObservation, and the following VersionTest still lines
		// up with its own value.
		assertEquals(UnknownObservation.class, obs[0].getClass());
		assertEquals(UnknownObservation.class, obs[1].getClass());
		assertEquals("n", ((VersionTest) obs[2]).getName());
		assertEquals(3, ((VersionTest) obs[2]).getVersion());
		// The extra addedIn9 key does not stop the read, and addedIn4, absent from the JSON, reads
		// as default.
		assertEquals("default", ((VersionTest) obs[2]).getAddedIn4());

		// Passed on, the unknown observations are written as empty values of type Unknown.
		OpenStream out = new OpenStream();
		read.write(out);
		ObservationSet again = (ObservationSet) ObservationSetBase.readSet(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(Arrays.asList(ObservationTypeEnum.Unknown, ObservationTypeEnum.Unknown, ObservationTypeEnum.VersionTest),
				Arrays.asList(again.getTypeArray()));
		List<JsonNode> written = values(out.toByteArray());
		// Index 0 is the header, so 1 and 2 are the two unknown observations, written as empty
		// objects.
		assertEquals("{}", written.get(1).toString());
		assertEquals("{}", written.get(2).toString());
		// The VersionTest keeps its version 3 after the unknown values written before it.
		assertEquals(3, written.get(3).get("version").getIntValue());
	}

	@Test
	public void aSetOfAnotherMajorVersionIsRejected() throws Exception
	{
		ObservationSet set = new ObservationSet();
		// The set is written with major version 3 but the reader expects 4, so readSet throws
		// MajorVersionIncompatibility.
		set.setMajorVersion(3);
		set.setAgentIdentityKey(ObjectId.getObjectId("agent"));
		set.addObservation(new VersionTest());
		OpenStream out = new OpenStream();
		set.write(out);
		try
		{
			ObservationSetBase.readSet(new ByteArrayInputStream(out.toByteArray()));
			fail("major version 3 was read");
		}
		catch (MajorVersionIncompatibility e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("serialization 3 does not match the version of the system 4"));
			// The message ends with the set's agent identity key, printed with ObjectId's
			// toString.
			assertTrue(e.getMessage(), e.getMessage().endsWith(" The id from the object was " + ObjectId.getObjectId("agent") + "."));
		}
	}

	/** Every top-level JSON value of the bytes, as trees. */
	private static List<JsonNode> values(byte[] json) throws Exception
	{
		ObjectMapper mapper = JacksonUtils.getInstance();
		JsonParser parser = mapper.getJsonFactory().createJsonParser(json);
		List<JsonNode> values = new ArrayList<JsonNode>();
		// nextToken moves to the start of each next value and returns null at end of input;
		// readTree then consumes that whole value.
		while (parser.nextToken() != null)
		{
			values.add(mapper.readTree(parser));
		}
		return values;
	}

	/** The keys of the node are the union of the s_fields constants of the class's interfaces. */
	private static void assertKeys(JsonNode node, Class<?> type) throws Exception
	{
		Set<String> expected = new TreeSet<String>();
		// Walks the class and each superclass, since interfaces declared higher up add keys too.
		for (Class<?> c = type; c != null; c = c.getSuperclass())
		{
			addFields(c.getInterfaces(), expected);
		}
		Set<String> written = new TreeSet<String>();
		for (Iterator<String> it = node.getFieldNames(); it.hasNext();)
		{
			written.add(it.next());
		}
		// Guards against a class with no s_fields anywhere, which would otherwise pass by
		// comparing an empty set with an empty node.
		assertTrue(type.getSimpleName(), !expected.isEmpty());
		// TreeSets make the comparison ignore order. A key written but not declared, or declared
		// but not written, fails it.
		assertEquals(type.getSimpleName(), expected, written);
	}

	private static void addFields(Class<?>[] interfaces, Set<String> fields) throws Exception
	{
		for (Class<?> i : interfaces)
		{
			for (Field f : i.getDeclaredFields())
			{
				if (f.getName().equals("s_fields"))
				{
					// s_fields is read as a String[] constant; f.get(null) works because interface
					// fields are static.
					fields.addAll(Arrays.asList((String[]) f.get(null)));
				}
			}
			// Recurses into super-interfaces, so keys declared on a parent interface count too; a
			// key declared twice is counted once.
			addFields(i.getInterfaces(), fields);
		}
	}
}
