package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.regex.Pattern;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Jackson builds a PatternMatcher for this type and skips JSON fields it does not know, so extra
 * fields in a payload do not fail the load.
 */
@JsonDeserialize(as = PatternMatcher.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IPatternMatcher extends IAgentEngine
{
	public static final String					s_fields[]		= new String[] { "patternString", "excluded", "includeQueryString" };

	/**
	 * Returns the excluded.
	 * 
	 * @return The excluded.
	 */
	@JsonProperty("excluded")
	public boolean isExcluded();

	/**
	 * Sets the excluded.
	 * 
	 * @param excluded The excluded to set.
	 */
	@JsonProperty("excluded")
	public void setExcluded(boolean excluded);

	/**
	 * Returns the patternString.
	 * 
	 * @return The patternString.
	 */
	@JsonProperty("patternString")
	public String getPatternString();

	/**
	 * Sets the patternString.
	 * 
	 * @param patternString The patternString to set.
	 */
	@JsonProperty("patternString")
	public void setPatternString(String patternString);

	/**
	 * Returns whether to include the query string when doing the match.
	 * 
	 * @return True if the query string should be included as part of the match.
	 */
	@JsonProperty("includeQueryString")
	public boolean isIncludeQueryString();

	/**
	 * Sets whether to include the query string when doing the match.
	 * 
	 * @param includeQueryString Whether to include the query string when doing the match.
	 */
	@JsonProperty("includeQueryString")
	public void setIncludeQueryString(boolean includeQueryString);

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

	/**
	 * Create java pattern object from the pattern string
	 */
	@JsonIgnore
	public void setup();
}
