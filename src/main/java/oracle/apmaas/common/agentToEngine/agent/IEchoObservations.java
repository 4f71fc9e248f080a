package oracle.apmaas.common.agentToEngine.agent;

import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;

/**
 * An interface to provide an echo function for observations that are being sent to the agent engine.
 */
public interface IEchoObservations {

    /**
     * Implementations may drop the set, for example when their queue is full.
     */
    public void echoObject(IWriteableSet data);

    public void flush();

    public void stop();
}
