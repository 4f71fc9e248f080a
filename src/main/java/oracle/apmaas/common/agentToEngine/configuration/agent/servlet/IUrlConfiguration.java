package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Jackson builds a UrlConfiguration for this type and skips JSON fields it does not know.
 */
@JsonDeserialize(as = UrlConfiguration.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IUrlConfiguration extends IAgentEngine
{
	public static final String	s_fields[]		= new String[] { "patternString", "config" };

	/**
	 * Returns the pattern string.
	 * 
	 * @return The pattern string.
	 */
	@JsonProperty("patternString")
	public String getPatternString();

	/**
	 * Sets the pattern string.
	 * 
	 * @param patternString The pattern string to set.
	 */
	@JsonProperty("patternString")
	public void setPatternString(String patternString);

	/**
	 * Returns the configuration.
	 * 
	 * @return The configuration.
	 */
	@JsonProperty("config")
	public IScopeConfiguration getConfig();

	/**
	 * Sets the configuration.
	 * 
	 * @param config The configuration to set.
	 */
	@JsonProperty("config")
	public void setConfig(IScopeConfiguration config);

	/**
	 * Setup the configuration object and its children.
	 * 
	 * @param extensionGroups The extension groups.
	 */
	@JsonIgnore
	public void setup(Map<String, Set<String>> extensionGroups);

	/**
	 * Performs the pattern match against the provided url path.
	 * 
	 * @param path The url path.
	 * @return True if the pattern match succeeds.
	 */
	@JsonIgnore
	public boolean matches(String path);

	/**
	 * Returns the pattern.
	 * 
	 * @return The pattern.
	 */
	@JsonIgnore
	public Pattern getPattern();

	/**
	 * Sets the pattern.
	 * 
	 * @param pattern The pattern to set.
	 */
	@JsonIgnore
	public void setPattern(Pattern pattern);
}
