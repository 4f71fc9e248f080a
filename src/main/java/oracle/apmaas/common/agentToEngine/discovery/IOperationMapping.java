/*
 * Pairs an operation's repository id with an alias repository id. Unlike the other records it
 * extends no identity or version interface, only the observation and engine contracts. It
 * serializes two properties, "id" and "alias".
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Operation mapping alias information
 */
public interface IOperationMapping extends IObservation,
        IAgentEngine
{
    static public final String[] s_fields =
    {
            "id",
            "alias"
    };

    @JsonProperty("id")
    public RepositoryId getId();
    @JsonProperty("id")
    public void setId(RepositoryId id);

    /**
     * The accessors are named AliasId but bound to the JSON name "alias", matching s_fields.
     */
    @JsonProperty("alias")
    public RepositoryId getAliasId();
    @JsonProperty("alias")
    public void setAliasId(RepositoryId aliasId);
}
