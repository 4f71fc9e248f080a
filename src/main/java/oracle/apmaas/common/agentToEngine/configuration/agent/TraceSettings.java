/*
 * Concrete trace settings, typed as Trace, holding logger settings and a since and until window as
 * strings. The long setters format numbers with StringUtil.formatDate. The AsLong getters parse
 * the strings with StringUtil.parseDateOrTimeSpan, so callers can work in numbers while JSON
 * carries text.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.List;

import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;

/**
 * TraceSettings describes the Trace Levels that can be modified from the Engine independent of all other
 * settings.
 */
public class TraceSettings extends ConfigurationBase implements ITraceSettings {
	
	private static ICommonLogger s_logger = CommonLogger.getLogger(PropertySetting.class.getName());

	List<ILoggerSetting> m_loggerSettings;
	String m_since;
	String m_until;

	@Override
	public List<ILoggerSetting> getLoggerSettings() {
		return m_loggerSettings;
	}

	@Override
	public void setLoggerSettings(List<ILoggerSetting> settings) {
		m_loggerSettings = settings;
	}
	
	@Override
	public void setSince(String since) {
		m_since = since;
		
	}
	
	/**
	 * Not declared by ITraceSettings, so callers need a TraceSettings reference to set the window
	 * from a long.
	 */
	public void setSince(long since) {
		this.m_since = StringUtil.formatDate(since);
	}

	@Override
	public String getSince() {
		return m_since;
	}
	
	@Override
	public long getSinceAsLong() {
		try
		{
			// Only null returns 0 at once; any other string, including "0", goes to the parser.
			if (m_since == null)
				return 0;
			return StringUtil.parseDateOrTimeSpan(this.m_since);
		}
		catch (Exception e)
		{
			// Any parse failure is logged and becomes 0 instead of propagating, which the message
			// reads as immediately.
			s_logger.warning("The since parameter of the trace settings has a value ('" + this.m_since + "') that failed conversion to a long. Since is defaulting to 0 (meaning immediately) -" + e.getMessage());
			return 0;
		}
	}
	
	@Override
	public void setUntil(String until) {
		m_until = until;
	}
	
	public void setUntil(long until) {
		this.m_until = StringUtil.formatDate(until);
		
	}
	
	@Override
	public long getUntilAsLong() {
		try
		{
			if (m_until == null)
				return 0;
			return StringUtil.parseDateOrTimeSpan(this.m_until);
		}
		catch (Exception e)
		{
			// A failure here also yields 0, read as indefinitely for until.
			s_logger.warning("The until parameter of the trace settings has a value ('" + this.m_until + "') that failed conversion to a long. Until is defaulting to 0 (meaning indefinitely) -" + e.getMessage());
			return 0;
		}
	}
	
	@Override
	public String getUntil() {
		return m_until;
	}

	@Override
	public ConfigurationTypeEnum getType() {
		return ConfigurationTypeEnum.Trace;
	}
}
