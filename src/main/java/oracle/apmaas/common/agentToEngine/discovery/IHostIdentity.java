package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Host information for the agent, the Identity of Host will be different based on different Agent's Id
 */
public interface IHostIdentity extends IIdentity
{
    // Hostname
    @JsonProperty("hostName")
    public String getHostName();
    @JsonProperty("hostName")
    public void setHostName(String hostName);

    // AgentIdentity ID key
    @JsonProperty("agentIdKey")
    public ObjectId getAgentIdKey();
    /**
     * Host.computeKeys derives the host identity key from this key, so it must be set before keys
     * are computed.
     */
    @JsonProperty("agentIdKey")
    public void setAgentIdKey(ObjectId agentIdKey);

    // osContainerType: If the agent is running in a virtualized OS container, this value identifies
    // the container type (example: docker). Null if not running in a virtualized OS container.
    @JsonProperty("osContainerType")
    public String getOSContainerType();
    /**
     * Host.computeKeys includes the container values only when both type and id are set. With only
     * one set, the identity is that of a plain host.
     */
    @JsonProperty("osContainerType")
    public void setOSContainerType(String osContainerType);

    // osContainerId: If the agent is running in a virtualized OS container (i.e., osContainerType is specified),
    // this value identifies the container ID within the virtualized OS. Null if not running in a virtualized OS container.
    @JsonProperty("osContainerId")
    public String getOSContainerId();
    @JsonProperty("osContainerId")
    public void setOSContainerId(String osContainerId);
}
