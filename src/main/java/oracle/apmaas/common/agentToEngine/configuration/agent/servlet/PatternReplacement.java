package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.logging.Level;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Class used to perform a pattern replacement on a path.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatternReplacement implements IPatternReplacement
{
	private static ICommonLogger s_logger = CommonLogger.getLogger(PatternReplacement.class.getName());

	private String patternString;
	private String replaceString;

	/**
	 * Not serialized. It is rebuilt from patternString and is null until then or after a syntax
	 * error.
	 */
	@JsonIgnore
	private Pattern pattern;

	/**
	 * Default constructor used by the serializer.
	 */
	public PatternReplacement()
	{
		this.patternString = null;
		this.pattern = null;
		this.replaceString = null;
	}

	/**
	 * Constructor used to create a new pattern replacement.
	 * 
	 * @param patternString The pattern string.
	 * @param replaceString The replace string to pass to java.util.regex.Matcher.replaceFirst().
	 */
	public PatternReplacement(String patternString, String replaceString)
	{
		// replaceString is stored as given without any check. In replaceFirst, "$n" means group n
		// and a backslash escapes the next character.
		this.patternString = patternString;
		this.replaceString = replaceString;

		try {
			this.pattern = Pattern.compile(patternString);
		}
		catch (PatternSyntaxException e) {
			s_logger.log(Level.WARNING, "The provided regex pattern does not have proper syntax.  This PatternReplacement will not be used. [pattern: " + patternString + "]", e);
		}
	}

	@Override
	@JsonIgnore
	public void setup()
	{
		// Compiles only when no Pattern is set yet, so repeated calls or a Pattern given through
		// setPattern() keep their object. A null patternString leaves the Pattern null.
		if ((this.pattern == null) && (this.patternString != null)) {
			try {
				this.pattern = Pattern.compile(this.patternString);
			}
			catch (PatternSyntaxException e) {
				s_logger.log(Level.WARNING, "The provided regex pattern does not have proper syntax.  This PatternReplacement will not be used. [pattern: " + patternString + "]", e);
			}
		}
	}

	@Override
	@JsonIgnore
	public Pattern getPattern()
	{
		return this.pattern;
	}

	@Override
	@JsonIgnore
	public void setPattern(Pattern pattern)
	{
		this.pattern = pattern;
	}

	@Override
	public String getReplaceString()
	{
		return this.replaceString;
	}

	@Override
	public void setReplaceString(String replaceString)
	{
		this.replaceString = replaceString;
	}

	@Override
	public String getPatternString()
	{
		return this.patternString;
	}

	@Override
	public void setPatternString(String patternString)
	{
		this.patternString = patternString;
	}
}
