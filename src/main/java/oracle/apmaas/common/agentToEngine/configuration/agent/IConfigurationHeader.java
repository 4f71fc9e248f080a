/*
 * A configuration timestamp, always deserialized as ConfigurationHeader. addOrReplaceConfiguration
 * compares it to decide whether a newer entry replaces an older one.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(as = ConfigurationHeader.class)
public interface IConfigurationHeader extends IAgentEngine
{
    static final String [] s_fields = {"timestamp"};

    @JsonProperty("timestamp")
    void setTimestamp(long timestamp);
    
    @JsonProperty("timestamp")
    long getTimestamp();
}
