/*
 * Holds one include/exclude rule: a regex string, an excluded flag, and whether the query string
 * joins the match. The three-argument constructor compiles the regex into a Pattern. For instances
 * filled by the serializer, setup() compiles it instead. A bad regex is logged and leaves the
 * Pattern null, while the flags and string are still kept.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.util.logging.Level;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Class used to match an incoming path against a regex pattern.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatternMatcher implements IPatternMatcher
{
	private static ICommonLogger s_logger = CommonLogger.getLogger(PatternMatcher.class.getName());

	private String patternString;
	private boolean excluded;
	private boolean includeQueryString;

	/**
	 * Compiled form of patternString, never serialized. It is null before setup() runs or after a
	 * syntax error.
	 */
	@JsonIgnore
	private Pattern pattern;

	/**
	 * Default constructor used by the serializer.
	 */
	public PatternMatcher()
	{
		this.patternString = null;
		this.excluded = false;
		this.pattern = null;
		this.includeQueryString = false;
	}

	/**
	 * patternString must not be null here: Pattern.compile throws NullPointerException for it, and
	 * only PatternSyntaxException is caught. The flags are stored even when compiling fails.
	 */
	public PatternMatcher(String patternString, boolean excluded, boolean includeQueryString)
	{
		this.patternString = patternString;
		try {
			this.pattern = Pattern.compile(patternString);
		}
		catch (PatternSyntaxException e) {
			s_logger.log(Level.WARNING, "The provided regex pattern does not have proper syntax.  This PatternMatcher will not be used. [pattern: " + patternString + "]", e);
		}
		this.excluded = excluded;
		this.includeQueryString = includeQueryString;
	}

	/**
	 * Create java pattern object from the pattern string
	 */
	@Override
	@JsonIgnore
	public void setup()
	{
		// Compiles only when no Pattern exists yet. Repeated calls and a Pattern supplied through
		// setPattern() are left alone, and a patternString set afterwards is not recompiled.
		if ((this.pattern == null) && (this.patternString != null)) {
			try {
				this.pattern = Pattern.compile(this.patternString);
			}
			catch (PatternSyntaxException e) {
				s_logger.log(Level.WARNING, "The provided regex pattern does not have proper syntax.  This PatternMatcher will not be used. [pattern: " + this.patternString + "]", e);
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
	public boolean isExcluded()
	{
		return this.excluded;
	}

	@Override
	public void setExcluded(boolean excluded)
	{
		this.excluded = excluded;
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

	@Override
	public boolean isIncludeQueryString()
	{
		return this.includeQueryString;
	}

	@Override
	public void setIncludeQueryString(boolean includeQueryString)
	{
		this.includeQueryString = includeQueryString;
	}
}
