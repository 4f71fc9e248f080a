package oracle.apmaas.common.agentToEngine.serialization;

/**
 * Describes the interface of the objects residing in the agent and engine.
 *
 */
public interface IAgentEngine {
}
