/*
 * Merges the agent identity, version, observation and engine contracts into one agent record.
 * s_fields lists its five serialized property names, matching the JsonProperty names such as name,
 * identityName and version.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;

/**
 * Agent information
 */
public interface IAgentInfo extends IObservation, IAgentInfoIdentity, IAgentInfoVersion, IAgentEngine
{
    static public final String[] s_fields =
    {
        "idKey",
        "name",
        "identityName",
        "verKey",
        "version"
    };
}
