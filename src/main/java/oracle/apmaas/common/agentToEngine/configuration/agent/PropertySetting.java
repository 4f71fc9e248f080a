/*
 * Holds one engine-sent property, with its since and until window stored as strings. The long
 * setters format a number into that string through StringUtil.formatDate. The AsLong getters parse
 * it back through StringUtil.parseDateOrTimeSpan, so only the string form is kept.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;

public class PropertySetting implements IPropertySetting {
	
	/**
	 * Shared by all instances and used only to warn when since or until cannot be parsed.
	 */
	private static ICommonLogger s_logger = CommonLogger.getLogger(PropertySetting.class.getName());
	String m_name;
	String m_value;
	String m_since;
	String m_until;
	String m_identityLongKey;

	public PropertySetting() {
	}

	/**
	 * The fifth argument fills m_identityLongKey.
	 */
	public PropertySetting(String name, String value, String since, String until, String requestedTime) {
		m_name = name;
		m_value = value;
		m_since = since;
		m_until = until;
		m_identityLongKey = requestedTime;
	}

	/**
	 * @return the property name
	 */
	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public void setName(String name) {
		this.m_name = name;
	}


	@Override
	public String getValue() {
		return m_value;
	}

	@Override
	public void setValue(String value) {
		this.m_value = value;
	}
	
	@Override
	public void setSince(String since) {
		this.m_since = since;
	}
	
	@Override
	public void setSince(long since) {
		this.m_since = StringUtil.formatDate(since);
	}
	
	@Override
	public String getSince()
	{
		return this.m_since;
	}
	
	@Override
	public long getSinceAsLong()
	{
		try
		{
			// Null or the literal "0" returns 0 at once without parsing; the warning text below
			// gives 0 the meaning immediately.
			if  (m_since == null || m_since.equals("0"))
				return 0;
			return StringUtil.parseDateOrTimeSpan(this.m_since);
		}
		catch(Exception e)
		{
			// Any parsing failure is logged with the property name and turns into 0 instead of
			// propagating.
			s_logger.warning("The since parameter of the property '" + this.m_name + "' has a value ('" + m_since + "') that failed conversion to a long. Since is defaulting to 0 (meaning immediately) -" + e.getMessage());
			return 0;
		}
	}
	
	@Override
	public String getUntil()
	{
		return this.m_until;
	}
	
	@Override
	public long getUntilAsLong()
	{
		try
		{
			// Same rules as getSinceAsLong, but the warning text reads 0 as indefinitely.
			if  (m_until == null || m_until.equals("0"))
				return 0;
			return StringUtil.parseDateOrTimeSpan(this.m_until);
		}
		catch(Exception e)
		{
			s_logger.warning("The until parameter of the property '" + this.m_name + "' has a value ('" + m_until + "') that failed conversion to a long. Until is defaulting to 0 (meaning indefinitely) -" + e.getMessage());
			return 0;
		}
	}
	

	@Override
	public void setIdentityLongKey(String requestedTime)
	{
		m_identityLongKey = requestedTime;
		
	}
	
	@Override
	public String getIdentityLongKey()
	{
		return m_identityLongKey;
	}
	
	@Override
	public void setUntil(String until)
	{
		this.m_until = until;
	}
	
	@Override
	public void setUntil(long until) {
		this.m_until = StringUtil.formatDate(until);
		
	}
}
