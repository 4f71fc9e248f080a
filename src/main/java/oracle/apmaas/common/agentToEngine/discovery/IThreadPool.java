/*
 * Combines the thread pool identity and version with the observation and engine contracts.
 * s_fields lists six serialized property names, from idKey through version.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;

/**
 * Thread pool
 */
public interface IThreadPool extends IThreadPoolIdentity,
                                     IThreadPoolVersion,
                                     IObservation,
                                     IAgentEngine
{
    static public final String[] s_fields =
    {
        "idKey",
        "name",
        "verKey",
        "appSvrIdKey",
        "appSvrVerKey",
        "version"
    };
}
