/*
 * Holds the version side of a host: the agent version key plus OS name, OS version, architecture
 * and processor count. Host.computeKeys concatenates these four strings onto the agent version key
 * input, so a change in any of them gives a different version key input.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Host version
 */
public interface IHostVersion extends IVersion
{
    // AgentVersion ID key
    @JsonProperty("agentVerKey")
    public ObjectId getAgentVerKey();
    @JsonProperty("agentVerKey")
    public void setAgentVerKey(ObjectId agentVerKey);

    // OS name
    @JsonProperty("osName")
    public String getOSName();
    @JsonProperty("osName")
    public void setOSName(String osName);

    // OS version
    @JsonProperty("osVersion")
    public String getOSVersion();
    @JsonProperty("osVersion")
    public void setOSVersion(String osVersion);

    // H/w architecture
    @JsonProperty("architecture")
    public String getArchitecture();
    @JsonProperty("architecture")
    public void setArchitecture(String architecture);

    // Processor count
    @JsonProperty("processorCount")
    public String getProcessorCount();
    /**
     * Processor count is a String, not a number, so the caller must convert a numeric count before
     * setting it.
     */
    @JsonProperty("processorCount")
    public void setProcessorCount(String processorCount);
}
