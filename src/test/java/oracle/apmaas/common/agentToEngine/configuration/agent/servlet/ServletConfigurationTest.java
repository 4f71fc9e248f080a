/*
 * Checks the servlet-side scope rules after each configuration is read from single-quoted JSON and
 * set up. The rules covered are exclusion by context root, framework, servlet class and package,
 * and choosing the scope for a request by URL pattern, then deployment, then framework, then
 * default. Also covered are extension groups, ordered include and exclude patterns, path mapping
 * and replacement, partitioning by parameter groups, and framework options that append event
 * details. setup() must run before these lookups, which is why read calls it on every
 * configuration.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import oracle.apmaas.common.agentToEngine.configuration.agent.ConfigurationBase;

public class ServletConfigurationTest
{
	/** Reads a configuration as the engine sends it ('quotes' become "quotes") and sets it up. */
	@SuppressWarnings("unchecked")
	static <T extends IServletConfiguration> T read(String json) throws Exception
	{
		// The cast is unchecked, so the assignment target picks the type, and a mismatch shows up
		// as ClassCastException at the call site.
		T config = (T) ConfigurationBase.readConfiguration(
				new ByteArrayInputStream(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8)));
		config.setup();
		return config;
	}

	/**
	 * The 'static' group lists 'png' without a dot and '.css' with one, and the URL config refers
	 * to a group 'none' that is not defined.
	 */
	static final String SERVLET = "{'type':'servlet','extensionGroups':{'static':['png','.css']},"
			+ "'excludedContextRoots':['admin','/health'],'excludedFrameworks':['jsf'],"
			+ "'excludedServletClasses':['com.x.Ping'],'excludedServletPackages':['org.internal.'],"
			+ "'defaultConfig':{'extensionGroup':'static'},'frameworkConfigs':{'spring':{}},'deploymentConfigs':{'/shop':{}},"
			+ "'urlConfigs':[{'patternString':'/api/.*','config':{'extensionGroup':'none'}}]}";

	@Test
	public void servletRulesExcludeRequestsAndPickTheMostSpecificScope() throws Exception
	{
		ServletConfiguration servlet = read(SERVLET);

		// setup() gives configured roots a leading '/', and callers pass them in that form
		assertTrue(servlet.isExcluded("/admin", null, null));
		// A root already written as '/health' is not given a second slash.
		assertTrue(servlet.isExcluded("/health", null, null));
		// Matching uses the slashed form only, so the bare "admin" misses.
		assertFalse(servlet.isExcluded("admin", null, null));
		// A listed framework excludes the request whatever its root.
		assertTrue(servlet.isExcluded("/shop", "jsf", null));
		assertTrue(servlet.isExcluded(null, null, "com.x.Ping"));
		// Servlet classes must match exactly, so a longer name misses.
		assertFalse(servlet.isExcluded(null, null, "com.x.Ping2"));
		assertTrue(servlet.isExcluded(null, null, "org.internal.Foo"));
		// Packages match by string prefix, and the configured trailing dot stops "org.internalx"
		// from matching.
		assertFalse(servlet.isExcluded(null, null, "org.internalx.Foo"));

		// URL pattern (whole path), then deployment, then framework, then default
		IScopeConfiguration byUrl = servlet.getUrlConfigs().iterator().next().getConfig();
		IScopeConfiguration shop = servlet.getDeploymentConfigs().get("/shop");
		IScopeConfiguration spring = servlet.getFrameworkConfigs().get("spring");
		// "/api/v1" fully matches "/api/.*", so the URL scope wins over deployment and framework.
		assertSame(byUrl, servlet.getConfiguration("/api/v1", "spring", "/shop"));
		// "/api" lacks the slash the pattern needs, so the lookup falls through to the "/shop"
		// deployment.
		assertSame(shop, servlet.getConfiguration("/api", "spring", "/shop"));
		// "/other" is not a deployment, so the spring framework scope applies.
		assertSame(spring, servlet.getConfiguration("/home", "spring", "/other"));
		// jsf has no framework scope, so the default is returned.
		assertSame(servlet.getDefaultConfig(), servlet.getConfiguration("/home", "jsf", "/other"));
		// A configuration with no scopes at all yields null.
		assertNull(new ServletConfiguration().getConfiguration("/home", "spring", "/shop"));

		// extensions come from the scope's group, with the dot added by setup(); case of the url's
		// extension is ignored
		IScopeConfiguration scope = servlet.getDefaultConfig();
		// The URL's extension is compared ignoring case, so ".PNG" matches the configured 'png'.
		assertTrue(scope.excludeExtension("/img/a.PNG"));
		assertTrue(scope.excludeExtension("/style.css"));
		// Only a final extension counts, so ".png" in the middle of the path does not.
		assertFalse(scope.excludeExtension("/a.png/x"));
		assertFalse(scope.excludeExtension("/page"));
		// an unknown group turns extension exclusion off
		assertFalse(byUrl.excludeExtension("/img/a.png"));
	}

	@Test
	public void patternMatchingDecidesByTheFirstFullMatchAndDecodesTheQuery() throws Exception
	{
		// Patterns are tried in list order and the first full match decides; the invalid regex
		// '(bad' does not stop the read or setup.
		IScopeConfiguration scope = read("{'type':'servlet','defaultConfig':{'patternMatching':["
				+ "{'patternString':'/api/health','excluded':false},{'patternString':'/api/.*','excluded':true},"
				+ "{'patternString':'/a[?]x=/b y','excluded':true,'includeQueryString':true},"
				+ "{'patternString':'/q','excluded':true,'includeQueryString':true},{'patternString':'(bad'}]}}")
				.getDefaultConfig();
		// "/api/health" is listed before "/api/.*", so its excluded=false wins.
		assertFalse(scope.patternMatch("/api/health", null));
		assertTrue(scope.patternMatch("/api/x", null));
		// Matching is against the whole path, so "/api" misses "/api/.*".
		assertFalse(scope.patternMatch("/api", null));
		// "/a" with query "x=%2Fb+y" is matched as "/a?x=/b y"
		assertTrue(scope.patternMatch("/a", "x=%2Fb+y"));
		// With no query, a pattern that includes the query string sees only "/a".
		assertFalse(scope.patternMatch("/a", null));
		// without a query string the bare url is matched
		assertTrue(scope.patternMatch("/q", ""));
		// "/q?z=1" is not the same as "/q", so the pattern misses.
		assertFalse(scope.patternMatch("/q", "z=1"));
		try
		{
			// "%G1" is not a valid percent escape, so decoding throws IllegalArgumentException.
			scope.patternMatch("/a", "x=%G1");
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void pathFormatMapsThenReplaces() throws Exception
	{
		// BASIC replaces the whole path with the format string, GROUP fills {n} from regex capture
		// group n, and POSITION fills {n} from the n-th path segment. Mappings with an unknown
		// format type ('FANCY') or none at all are skipped.
		PathFormatConfiguration paths = read("{'type':'pathformat','defaultConfig':{'patternMappings':["
				+ "{'patternString':'/user/[0-9]+','formatString':'/user/ID','formatType':'BASIC'},"
				+ "{'patternString':'/([^/]+)/item/([0-9]+)','formatString':'/{1}/item','formatType':'GROUP'},"
				+ "{'patternString':'/p/.*','formatString':'/{1}/x/{3}','formatType':'POSITION'},"
				+ "{'patternString':'/q','formatString':'/q/{1}','formatType':'GROUP','includeQueryString':true},"
				+ "{'patternString':'/q[?]id=([0-9]+)','formatString':'/q/{1}','formatType':'GROUP','includeQueryString':true},"
				+ "{'patternString':'/odd/.*','formatString':'/odd','formatType':'FANCY'},{'patternString':'/odd/.*','formatString':'/odd'}],"
				+ "'patternReplacements':[{'patternString':'[0-9]+','replaceString':'N'},{'patternString':'N/N','replaceString':'pair'},"
				+ "{'patternString':'ignored'}]}}");
		IScopeConfiguration scope = paths.getDefaultConfig();

		assertEquals("/user/ID", scope.patternMapping("/user/42", null));
		assertEquals("/shop/item", scope.patternMapping("/shop/item/7", null));
		// POSITION splits "/p/b/c" into p, b, c, so "/{1}/x/{3}" gives "/p/x/c".
		assertEquals("/p/x/c", scope.patternMapping("/p/b/c", null));
		// The first '/q' pattern sees "/q?id=5" and misses; the second captures 5 into {1}.
		assertEquals("/q/5", scope.patternMapping("/q", "id=5"));
		// unknown or missing format types are skipped; no match gives null
		assertNull(scope.patternMapping("/odd/1", null));
		assertNull(scope.patternMapping("/home", null));

		// each replacement runs on the previous result and replaces every occurrence
		assertEquals("/a/pair", scope.patternReplacement("/a/1/22"));
		assertNull(scope.patternReplacement(null));

		// mapping first, replacements on its output, else on the path; unchanged gives null
		assertEquals("/N/item", paths.format("/1/item/2", null, null));
		// Both /odd mappings are skipped, so the replacements run on the raw path and "/odd/7"
		// becomes "/odd/N".
		assertEquals("/odd/N", paths.format("/odd/7", null, null));
		// Nothing maps or changes "/home", so format returns null rather than the path.
		assertNull(paths.format("/home", null, null));
		assertNull(new PathFormatConfiguration().format("/1", null, null));
	}

	@Test
	public void partitionByParameterUsesTheFirstCompleteGroup() throws Exception
	{
		// Groups are tried in order, and the first whose parameters are all present is appended as
		// a query.
		IScopeConfiguration scope = read("{'type':'servlet','defaultConfig':{'parameterGroups':"
				+ "[['ebanking','tabid'],['internet','dailyaccess']]}}").getDefaultConfig();
		assertTrue(scope.isPartitionByParameterActive());
		Map<String, String[]> params = new HashMap<String, String[]>();
		params.put("ebanking", new String[] {"1"});
		params.put("internet", new String[] {"i"});
		params.put("dailyaccess", new String[] {"d"});
		// tabid is missing, so the second group supplies "?internet=i&dailyaccess=d".
		assertEquals("/bank?internet=i&dailyaccess=d", scope.partitionByParameter(params, "/bank"));
		params.put("tabid", new String[] {"x", "y"});
		// Now the first group is complete and wins; the two values of tabid print as "[x, y]".
		assertEquals("/bank?ebanking=1&tabid=[x, y]", scope.partitionByParameter(params, "/bank"));
		assertEquals("/bank", scope.partitionByParameter(new HashMap<String, String[]>(), "/bank"));
		// An empty or null parameter map leaves the path unchanged.
		assertEquals("/bank", scope.partitionByParameter(null, "/bank"));
	}

	@Test
	public void adfOptionsAppendRegionClientIdAndEventType() throws Exception
	{
		// All three append flags are set, so the region, client id and event type are each
		// appended.
		IScopeConfiguration all = read("{'type':'servlet','defaultConfig':{'frameworkOptions':{'adf':"
				+ "{'appendRegionViewId':true,'appendAllComponentClientIds':true,'appendAllEventTypes':true}}}}").getDefaultConfig();
		assertTrue(all.isAdfOptionsActive());
		// The long-key form wraps the region in a list; the region "/a/b/" is appended as "/a/b",
		// the client id "j:1:op" becomes "j:op", and "action" follows.
		assertEquals("/x/a/b/j:op/action", all.applyAdfOptions(uai(false, "/a/b/", "j:1:op", "action"), "/x"));
		// The short-key form gives the same result for the same data.
		assertEquals("/x/a/b/j:op/action", all.applyAdfOptions(uai(true, "/a/b/", "j:1:op", "action"), "/x"));
		// A region of "/" adds nothing, and a null event adds nothing.
		assertEquals("/x/j_idt13:op1", all.applyAdfOptions(uai(false, "/", "j_idt13:1:op1", null), "/x"));
		assertEquals("/x/a:b", all.applyAdfOptions(uai(false, null, "a:1:2:b", ""), "/x"));
		// "a:1:2:b" gives "a:b", while "a:1" is kept whole; an empty event adds nothing.
		assertEquals("/x/a:1", all.applyAdfOptions(uai(false, null, "a:1", null), "/x"));
		// A map without event info leaves the path unchanged.
		assertEquals("/x", all.applyAdfOptions(new HashMap<String, Object>(), "/x"));

		IScopeConfiguration filtered = read("{'type':'servlet','defaultConfig':{'frameworkOptions':{'adf':"
				+ "{'appendRegionViewId':true,'removeActivityId':true,'componentClientIds':['j:op'],'eventTypes':['click']}}}}")
				.getDefaultConfig();
		// With removeActivityId the region "/a/b/c/" keeps "a/b", and "action" is not among the
		// listed events, so it is left off.
		assertEquals("/x/a/b/j:op", filtered.applyAdfOptions(uai(false, "/a/b/c/", "j:1:op", "action"), "/x"));
		// The client id "other" is not listed, so only the region and the listed "click" are
		// appended.
		assertEquals("/x/a/click", filtered.applyAdfOptions(uai(false, "a", "other", "click"), "/x"));

		IScopeConfiguration inactive = read("{'type':'servlet','defaultConfig':{'frameworkOptions':{'adf':"
				+ "{'removeActivityId':true}}}}").getDefaultConfig();
		// removeActivityId alone does not make the options active.
		assertFalse(inactive.isAdfOptionsActive());
	}

	/**
	 * Builds the nested event map that the framework options read. isShort chooses the abbreviated
	 * keys and passes the region as a plain value, while the long form wraps the region in a
	 * one-element list.
	 */
	private static Map<String, Object> uai(boolean isShort, Object region, String client, String event)
	{
		Map<String, Object> info = new HashMap<String, Object>();
		info.put(isShort ? "rvd" : "regionViewId", isShort ? region : Arrays.asList(region));
		info.put(isShort ? "cld" : "componentClientId", client);
		info.put(isShort ? "ety" : "eventType", event);
		Map<String, Object> primary = new HashMap<String, Object>();
		primary.put(isShort ? "eif" : "_eventInfo", info);
		Map<String, Object> uai = new HashMap<String, Object>();
		uai.put(isShort ? "prm" : "primary", primary);
		return uai;
	}
}
