/*
 * Checks that configuration sets and single configurations read from engine JSON, survive a write
 * and read-back, and that addOrReplaceConfiguration keeps one configuration per type. The json
 * helper turns single-quoted literals into real JSON, and TimeWindowTest reuses it. The round-trip
 * test reads ENGINE_SET, writes it, reads the bytes again and walks the entries with one iterator
 * in list order. Because of that walk, the casts and expected types depend on the order of entries
 * in ENGINE_SET. The other tests cover dispatch on the "type" name, closing the stream when a read
 * fails, and replacement by header timestamp.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.configuration.agent.browser.IHttpHeaderConfiguration;
import oracle.apmaas.common.agentToEngine.configuration.agent.servlet.AkkaConfiguration;
import oracle.apmaas.common.agentToEngine.configuration.agent.servlet.BrowserAgentConfiguration;
import oracle.apmaas.common.agentToEngine.configuration.agent.servlet.PathFormatConfiguration;
import oracle.apmaas.common.agentToEngine.configuration.agent.servlet.ServletConfiguration;

public class ConfigurationSetTest
{
	/**
	 * Every single quote becomes a double quote before UTF-8 encoding, so a test string cannot
	 * hold a literal apostrophe; "{'a':1}" becomes {"a":1}. The pathformat entry '\\\\d+' in
	 * source ends as JSON "\\d+", which parses to the regex \d+.
	 */
	static InputStream json(String s)
	{
		return new ByteArrayInputStream(s.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
	}

	/** One entry of every type listed on IConfiguration, as the engine sends them. */
	static final String ENGINE_SET = "{'timestamp':5,'size':0,'configurations':["
			+ "{'type':'trace','header':{'timestamp':11},'since':'0','until':'1h',"
			+ "'loggerSettings':[{'level':'FINE','area':'METRIC','className':'a.B'},{'level':'loud','area':'NEW_AREA'}]},"
			+ "{'type':'property','properties':[{'name':'p','value':'v','since':'0','until':'2h','identityLongKey':'7'}]},"
			+ "{'type':'servlet','excludedContextRoots':['shop'],'newField':1},"
			+ "{'type':'browseragent','requestHeadersValidation':[{'name':'h','contains':['x'],'not-contains':['y']}]},"
			+ "{'type':'akka','excludedFrameworks':['f']},"
			+ "{'type':'MetricCollector','reportingInterval':30000,'enableEngine':false,'enableJmx':true,'enableJsonReport':['a','a','b']},"
			+ "{'type':'instance','instanceAbridgeThreshold':3,'instanceHaltThreshold':4},"
			+ "{'type':'entrypoint','disableEntryPoints':['e1','e2']},"
			+ "{'type':'pathformat','defaultConfig':{'patternReplacements':[{'patternString':'\\\\d+','replaceString':'N'}]}},"
			+ "{'type':'resourceconfig','factors':[{'name':'NORMAL_LATENCY','lowThreshold':0,'highThreshold':10.5}],"
			+ "'resources':[{'type':'Database','name':'db','latency':1000,'factors':['NORMAL_LATENCY'],'extra':0},{'name':'bare'}]}]}";

	/**
	 * ENGINE_SET declares size 0 and timestamp 5, and includes fields no class declares
	 * ('newField', 'extra'); the read still succeeds, and only the written copy is checked.
	 */
	@Test
	public void everyListedTypeReadsFromTheEngineAndSurvivesWriteAndReadBack() throws Exception
	{
		IConfigurationSet engine = ConfigurationSetBase.readSet(json(ENGINE_SET));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The clock is taken before write, so a timestamp at least this large shows that write
		// replaced the engine's 5 rather than keeping it.
		long beforeWrite = System.currentTimeMillis();
		((ConfigurationSetBase) engine).write(out);
		// Reading the written bytes with readSet shows that write produces input the reader
		// accepts.
		IConfigurationSet set = ConfigurationSetBase.readSet(new ByteArrayInputStream(out.toByteArray()));

		// write stamps the size and the time of writing
		assertEquals(10, set.getSize());
		assertTrue(set.getTimestamp() >= beforeWrite);
		// Comparing the collected types as a list checks both the name-to-constant mapping (for
		// example 'property' to Properties and 'resourceconfig' to ResourceManager) and that write
		// keeps entry order.
		List<ConfigurationTypeEnum> types = new ArrayList<ConfigurationTypeEnum>();
		for (IConfiguration c : set.getConfigurations())
		{
			types.add(c.getType());
		}
		assertEquals(Arrays.asList(ConfigurationTypeEnum.Trace, ConfigurationTypeEnum.Properties, ConfigurationTypeEnum.Servlet,
				ConfigurationTypeEnum.BrowserAgent, ConfigurationTypeEnum.AKKA, ConfigurationTypeEnum.MetricCollector,
				ConfigurationTypeEnum.Instance, ConfigurationTypeEnum.EntryPoints, ConfigurationTypeEnum.PathFormat,
				ConfigurationTypeEnum.ResourceManager), types);
		// Each next() is cast to the class expected at that position, so reordering ENGINE_SET
		// turns these casts into ClassCastException.
		Iterator<IConfiguration> it = set.getConfigurations().iterator();

		TraceSettings trace = (TraceSettings) it.next();
		// This 11 comes from the entry's own nested 'header' object, separate from the set's
		// timestamp.
		assertEquals(11, trace.getHeader().getTimestamp());
		assertEquals("1h", trace.getUntil());
		assertEquals("0", trace.getSince());
		ILoggerSetting logger = trace.getLoggerSettings().get(0);
		assertEquals(LoggerLevelEnum.FINE, logger.getTraceLevel());
		assertEquals(FunctionalAreaEnum.METRIC, logger.getFunctionalArea());
		assertEquals("a.B", logger.getClassName());
		// unknown level and area names fall back to UNKNOWN
		assertEquals(LoggerLevelEnum.UNKNOWN, trace.getLoggerSettings().get(1).getTraceLevel());
		assertEquals(FunctionalAreaEnum.UNKNOWN, trace.getLoggerSettings().get(1).getFunctionalArea());

		IPropertySetting property = ((PropertySettings) it.next()).getProperties().get(0);
		// All five values stay strings, including identityLongKey "7" and the window "2h".
		assertEquals(Arrays.asList("p", "v", "0", "2h", "7"), Arrays.asList(property.getName(), property.getValue(),
				property.getSince(), property.getUntil(), property.getIdentityLongKey()));

		// The root stays "shop" without a leading slash because setup() is not called here;
		// ServletConfigurationTest shows that setup() adds it.
		assertEquals(Arrays.asList("shop"), new ArrayList<String>(((ServletConfiguration) it.next()).getExcludedContextRoots()));

		// The JSON key 'not-contains' is what getNotContains returns.
		IHttpHeaderConfiguration header = ((BrowserAgentConfiguration) it.next()).getRequestHeadersValidation().get(0);
		assertEquals("h", header.getName());
		assertEquals(Arrays.asList("x"), header.getContains());
		assertEquals(Arrays.asList("y"), header.getNotContains());

		assertTrue(((AkkaConfiguration) it.next()).getExcludedFrameworks().contains("f"));

		MetricCollectorSettings metrics = (MetricCollectorSettings) it.next();
		assertEquals(30000, metrics.getReportingInterval());
		assertFalse(metrics.isEnableEngine());
		assertTrue(metrics.isEnableJmx());
		// enableJsonReport was sent as ['a','a','b']; a size of 2 shows the duplicate 'a'
		// collapsed.
		assertEquals(2, metrics.getEnableJsonReport().size());

		InstanceSettings instance = (InstanceSettings) it.next();
		// The JSON key 'instanceAbridgeThreshold' supplies getInstanceAbridgedThreshold, so the 3
		// proves that mapping despite the differing spelling.
		assertEquals(3, instance.getInstanceAbridgedThreshold());
		assertEquals(4, instance.getInstanceHaltThreshold());

		assertEquals(Arrays.asList("e1", "e2"), ((EntryPointSettings) it.next()).getDisabledEntryPoints());

		PathFormatConfiguration pathFormat = (PathFormatConfiguration) it.next();
		// setup() runs before format, as it does in ServletConfigurationTest.read; then \d+ turns
		// "/order/42" into "/order/N".
		pathFormat.setup();
		assertEquals("/order/N", pathFormat.format("/order/42", null, null));

		ResourceConfiguration resources = (ResourceConfiguration) it.next();
		IPerfFactor factor = resources.getFactors().get(0);
		assertEquals("NORMAL_LATENCY", factor.getName());
		assertEquals(0f, factor.getLowThreshold(), 0f);
		// A delta of 0 demands exact equality, which works because 10.5 is exactly representable
		// as a float.
		assertEquals(10.5f, factor.getHighThreshold(), 0f);
		IResourcePerfMapping db = resources.getResources().get(0);
		assertEquals("Database", db.getType());
		assertEquals("db", db.getName());
		assertEquals(1000L, db.getLatency());
		assertEquals(Arrays.asList("NORMAL_LATENCY"), db.getFactors());
		// The second resource carries only a name, yet it still counts toward the two entries.
		assertEquals(2, resources.getResources().size());
	}

	@Test
	public void singleConfigurationReadsByItsTypeNameAndAnUnlistedNameFailsClosingTheStream() throws Exception
	{
		// readConfiguration chooses the concrete class from the "type" string alone; no set
		// wrapper is needed.
		IConfiguration instance = ConfigurationBase.readConfiguration(json("{'type':'instance','instanceHaltThreshold':9}"));
		assertEquals(9, ((InstanceSettings) instance).getInstanceHaltThreshold());
		// thresholds absent from the JSON stay unset
		assertEquals(-1, ((InstanceSettings) instance).getInstanceAbridgedThreshold());

		// names are case-sensitive: "Trace" is not listed
		for (String type : new String[] {"bogus", "Trace"})
		{
			// A one-element array lets the anonymous stream record the call, since captured locals
			// must be effectively final.
			final boolean[] closed = {false};
			// Real double quotes are built here directly, so the json helper is not involved.
			InputStream in = new ByteArrayInputStream(("{\"type\":\"" + type + "\"}").getBytes(StandardCharsets.UTF_8))
			{
				@Override
				public void close() throws IOException
				{
					closed[0] = true;
				}
			};
			try
			{
				// An unlisted type name must surface as IOException; fail(type) reports which name
				// was wrongly accepted.
				ConfigurationBase.readConfiguration(in);
				fail(type);
			}
			catch (IOException expected)
			{
			}
			// The stream must be closed even though the read threw.
			assertTrue(type, closed[0]);
		}
	}

	/**
	 * Replacement is decided by header timestamp per configuration type.
	 */
	@Test
	public void addOrReplaceKeepsOnlyTheNewestOfEachType()
	{
		ConfigurationSet set = new ConfigurationSet();
		TraceSettings trace = withTimestamp(new TraceSettings(), 100);
		InstanceSettings instance = withTimestamp(new InstanceSettings(), 100);
		set.addConfiguration(trace);
		set.addConfiguration(instance);

		TraceSettings newer = withTimestamp(new TraceSettings(), 200);
		// The newer trace (200 over 100) removes the old one and is appended at the end, so the
		// order becomes instance then newer rather than keeping the old position.
		set.addOrReplaceConfiguration(newer);
		assertEquals(Arrays.asList(instance, newer), new ArrayList<IConfiguration>(set.getConfigurations()));
		assertEquals(2, set.getSize());

		// an older or equal one is dropped: the newest stays alone
		set.addOrReplaceConfiguration(withTimestamp(new TraceSettings(), 200));
		// The 150 entry is older than the kept 200, so it is dropped the same way as the equal
		// 200.
		set.addOrReplaceConfiguration(withTimestamp(new TraceSettings(), 150));
		assertEquals(Arrays.asList(instance, newer), new ArrayList<IConfiguration>(set.getConfigurations()));
		assertEquals(2, set.getSize());

		// A configuration whose header is null cannot be compared by timestamp.
		IConfiguration headerless = new TraceSettings()
		{
			@Override
			public IConfigurationHeader getHeader()
			{
				return null;
			}
		};
		try
		{
			// It must be rejected with IllegalArgumentException, leaving the set's two entries
			// untouched.
			set.addOrReplaceConfiguration(headerless);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
		assertEquals(2, set.getConfigurations().size());
	}

	/**
	 * This relies on a freshly built configuration already having a non-null header. The same
	 * object is returned, typed as T, so it can be built and stamped in one expression.
	 */
	private static <T extends ConfigurationBase> T withTimestamp(T configuration, long timestamp)
	{
		configuration.getHeader().setTimestamp(timestamp);
		return configuration;
	}
}
