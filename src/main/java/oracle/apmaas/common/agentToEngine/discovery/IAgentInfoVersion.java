/*
 * Adds the agent version string to the shared version contract. The getter and setter both bind to
 * the JSON property "version", so reads and writes use one key.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Version of the Agent
 */
public interface IAgentInfoVersion extends oracle.apmaas.common.agentToEngine.discovery.IVersion
{
    // current agent version
    @JsonProperty("version")
    public String getAgentVersion();

    @JsonProperty("version")
    public void setAgentVersion(String version);
}
