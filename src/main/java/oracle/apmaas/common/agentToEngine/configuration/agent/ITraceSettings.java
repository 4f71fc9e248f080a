/*
 * Declares trace settings: a list of logger settings plus a since and until window held as
 * strings, with the shared configuration members from IConfiguration. The two AsLong getters are
 * marked @JsonIgnore, so serialization writes only the string keys listed in s_fields and no extra
 * numeric ones.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Trace settings: the logger levels to apply and the time window they apply in.
 */
public interface ITraceSettings extends IAgentEngine, IConfiguration {
	
	static final String[] s_fields = new String[]
	{
		"loggerSettings", "since", "until", "header"
	};
	
	@JsonProperty("loggerSettings")
	List<ILoggerSetting> getLoggerSettings();
	@JsonProperty("loggerSettings")
	void setLoggerSettings(List<ILoggerSetting> settings);
	
	@JsonProperty("since")
	void setSince(String since);
	@JsonProperty("since")
	String getSince();
	
	@JsonProperty("until")
	void setUntil(String until);
	@JsonProperty("until")
	String getUntil();
	
	@JsonIgnore
	long getSinceAsLong();
	@JsonIgnore
	long getUntilAsLong();
}
