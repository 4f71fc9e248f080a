package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.regex.Pattern;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Jackson builds a PatternReplacement for this type and skips JSON fields it does not know.
 */
@JsonDeserialize(as = PatternReplacement.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IPatternReplacement extends IAgentEngine
{
	public static final String	s_fields[]		= new String[] { "patternString", "replaceString" };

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
	 * Returns the replace string to be passed to java.util.regex.Matcher.replaceFirst().
	 * 
	 * @return The replace string to be passed to java.util.regex.Matcher.replaceFirst().
	 */
	@JsonProperty("replaceString")
	public String getReplaceString();

	/**
	 * Sets the replace string to be passed to java.util.regex.Matcher.replaceFirst().
	 * 
	 * @param replaceString The replace string to set.
	 *            The replace string to pass to java.util.regex.Matcher.replaceFirst().
	 */
	@JsonProperty("replaceString")
	public void setReplaceString(String replaceString);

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
