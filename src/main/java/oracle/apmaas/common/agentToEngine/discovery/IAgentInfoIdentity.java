package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Identity of the Agent
 */
public interface IAgentInfoIdentity extends oracle.apmaas.common.agentToEngine.discovery.IIdentity
{
    // The name for the agent.
    @JsonProperty("name")
    public String getAgentName();
    /**
     * The setter carries the same "name" key as the getter, so reading and writing use one JSON
     * property.
     */
    @JsonProperty("name")
    public void setAgentName(String name);

    // Identity name of the agent
    @JsonProperty("identityName")
    public String getAgentIdentityName();
    /**
     * The shared key keeps reading and writing on "identityName".
     */
    @JsonProperty("identityName")
    public void setAgentIdentityName(String identityName);
}
