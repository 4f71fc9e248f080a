/*
 * Checks how a browser-agent configuration, read and set up through ServletConfigurationTest.read,
 * decides from request headers whether a request is skipped, and that its servlet exclusions still
 * apply. Contains patterns admit a request, not-contains patterns exclude it, and a missing header
 * is tested as the empty string. Configurations without rules never exclude.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class BrowserAgentConfigurationTest
{
	/**
	 * Arguments are taken as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException
	 * on the last name, and no arguments give an empty map.
	 */
	static Map<String, String> headers(String... nameValues)
	{
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < nameValues.length; i += 2)
		{
			map.put(nameValues[i], nameValues[i + 1]);
		}
		return map;
	}

	@Test
	public void requestHeaderRulesDecideWhichRequestsAreSkipped() throws Exception
	{
		// The rule list deliberately includes an empty name, empty pattern lists, a rule with no
		// lists, and two rules sharing the name X-Env.
		BrowserAgentConfiguration browser = ServletConfigurationTest.read("{'type':'browseragent','excludedContextRoots':['x'],"
				+ "'requestHeadersValidation':[{'name':'User-Agent','contains':['Chrome','Firefox'],'not-contains':['bot']},"
				+ "{'name':'X-Env','contains':['prod']},{'name':'X-Env','contains':['stage']},{'name':'X-Skip','not-contains':['1']},"
				+ "{'name':'X-Any','contains':['']},{'name':'','contains':['a']},{'name':'Empty','contains':[],'not-contains':[]},{'name':'Bare'}]}");

		// rules without a name or without patterns are dropped; rules sharing a name merge
		assertEquals(new HashSet<String>(Arrays.asList("User-Agent", "X-Env", "X-Skip", "X-Any")), browser.getDefinedHeaders());
		// the servlet rules are set up too
		assertTrue(browser.isExcluded("/x", null, null));

		// a missing header is tested as "", which an empty pattern matches (X-Any)
		assertFalse(browser.isExcludedByRequestHeaders(headers("User-Agent", "Mozilla Chrome/1", "X-Env", "stage-2")));
		// Every contains rule matches, X-Skip "0" lacks "1", and the missing X-Any is tested as
		// "", which the empty pattern matches, so the request is kept.
		assertFalse(browser.isExcludedByRequestHeaders(headers("User-Agent", "Firefox", "X-Env", "prod", "X-Skip", "0")));
		// A not-contains hit in the value excludes the request even though a contains pattern also
		// matches.
		assertTrue(browser.isExcludedByRequestHeaders(headers("User-Agent", "Googlebot Chrome", "X-Env", "prod")));
		// No contains pattern of the User-Agent rule matches.
		assertTrue(browser.isExcludedByRequestHeaders(headers("User-Agent", "Safari", "X-Env", "prod")));
		// The merged X-Env rule accepts "prod" or "stage", and "dev" is neither.
		assertTrue(browser.isExcludedByRequestHeaders(headers("User-Agent", "Chrome", "X-Env", "dev")));
		// "v1" contains the forbidden "1".
		assertTrue(browser.isExcludedByRequestHeaders(headers("User-Agent", "Chrome", "X-Env", "prod", "X-Skip", "v1")));
		// The missing X-Env is tested as "", which matches neither of its patterns.
		assertTrue(browser.isExcludedByRequestHeaders(headers("User-Agent", "Chrome")));
		// A null map is excluded because contains rules exist.
		assertTrue(browser.isExcludedByRequestHeaders(null));

		// not-contains rules alone never exclude a request without headers
		BrowserAgentConfiguration notOnly = ServletConfigurationTest.read("{'type':'browseragent','requestHeadersValidation':"
				+ "[{'name':'X-Skip','not-contains':['1']}]}");
		assertFalse(notOnly.isExcludedByRequestHeaders(null));
		assertFalse(notOnly.isExcludedByRequestHeaders(headers()));
		assertTrue(notOnly.isExcludedByRequestHeaders(headers("X-Skip", "1")));

		BrowserAgentConfiguration none = ServletConfigurationTest.read("{'type':'browseragent'}");
		assertTrue(none.getDefinedHeaders().isEmpty());
		// With no rules at all, nothing is excluded.
		assertFalse(none.isExcludedByRequestHeaders(headers("X-Skip", "1")));
	}
}
