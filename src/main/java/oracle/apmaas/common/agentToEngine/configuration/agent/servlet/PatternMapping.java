/*
 * Holds one mapping rule: a regex, a MessageFormat string, a format type, and a flag for whether
 * the query string takes part. The serializer fills the string fields through the default
 * constructor and setters, and setup() then compiles the Pattern and MessageFormat. The
 * four-argument constructor compiles both at once instead. A compile failure is logged and leaves
 * that compiled field null, while the string fields are kept either way.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Class used to map an incoming path to a canonicalized form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatternMapping implements IPatternMapping
{
	private static ICommonLogger s_logger = CommonLogger.getLogger(PatternMapping.class.getName());

	private String patternString;
	private String formatString;
	private boolean includeQueryString;
	/**
	 * Starts as UNKNOWN, so a rule deserialized without a type still holds a non-null value.
	 */
	private FormatTypeEnum formatType = FormatTypeEnum.UNKNOWN;

	/**
	 * Compiled form of patternString, never serialized. It is null until compiled, or when
	 * compiling failed.
	 */
	@JsonIgnore
	private Pattern pattern;

	@JsonIgnore
	private MessageFormat format;

	/**
	 * Default constructor used by the serializer.
	 */
	public PatternMapping()
	{
		this.patternString = null;
		this.pattern = null;
		this.formatType = FormatTypeEnum.UNKNOWN;
		this.formatString = null;
		this.format = null;
		this.includeQueryString = false;
	}

	/**
	 * Compiles both objects immediately. The regex is compiled first, so a bad regex skips
	 * building the format too, and both stay null. PatternSyntaxException must be caught before
	 * IllegalArgumentException because it is a subclass of it.
	 */
	public PatternMapping(String patternString, String formatString, FormatTypeEnum formatType, boolean includeQueryString)
	{
		this.patternString = patternString;
		this.formatString = formatString;

		try {
			this.pattern = Pattern.compile(patternString);
			this.format = new MessageFormat(formatString, Locale.US);
		}
		catch (PatternSyntaxException e) {
			s_logger.log(Level.WARNING, "The provided regex pattern does not have proper syntax.  This PatternMapping will not be used. [pattern: " + patternString + "]", e);
		}
		catch (IllegalArgumentException e) {
			s_logger.log(Level.WARNING, "The provided format string is invalid.  This PatternMapping will not be used. [format: " + formatString + "][pattern: " + patternString + "]", e);
		}

		// The type and flag are stored even when compiling failed above.
		this.formatType = formatType;
		this.includeQueryString = includeQueryString;
	}

	@Override
	@JsonIgnore
	public void setup()
	{
		// Only null fields are compiled. Calling setup() again, or after setPattern()/setFormat(),
		// keeps the existing objects, and a patternString changed later is not recompiled. A null
		// string leaves its object null.
		if ((this.pattern == null) && (this.patternString != null)) {
			try {
				this.pattern = Pattern.compile(this.patternString);
			}
			catch (PatternSyntaxException e) {
				s_logger.log(Level.WARNING, "The provided regex pattern does not have proper syntax.  This PatternMapping will not be used. [pattern: " + this.patternString + "]", e);
			}
		}
		if ((this.format == null) && (this.formatString != null)) {
			try {
				// Locale.US fixes how number and date arguments are rendered, whatever the JVM
				// default locale is.
				this.format = new MessageFormat(this.formatString, Locale.US);
			}
			catch (IllegalArgumentException e) {
				s_logger.log(Level.WARNING, "The provided format string is invalid.  This PatternMapping will not be used. [format: " + this.formatString + "][pattern: " + this.patternString + "]", e);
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
	@JsonIgnore
	public MessageFormat getFormat()
	{
		return this.format;
	}

	@Override
	@JsonIgnore
	public void setFormat(MessageFormat format)
	{
		this.format = format;
	}

	@Override
	public FormatTypeEnum getFormatType()
	{
		return this.formatType;
	}

	@Override
	public void setFormatType(FormatTypeEnum formatType)
	{
		this.formatType = formatType;
	}

	@Override
	public String getFormatString()
	{
		return this.formatString;
	}

	@Override
	public void setFormatString(String formatString)
	{
		this.formatString = formatString;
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
