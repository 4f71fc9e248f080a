package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;

/**
 * Host: Information about the host on which agent is running
 * The key for the Host object is formed using the identity key of the agent and the hostname. The version
 * key is generated using the agent's version key and the OS specific strings
 */
public interface IHost extends IHostIdentity,
                               IHostVersion,
                               IObservation,
                               IAgentEngine
{
    /**
     * JSON names of a host. The two container fields are the optional ones that Host.computeKeys
     * folds into the identity key.
     */
    static public final String[] s_fields =
    {
            "idKey",
            "hostName",
            "verKey",
            "agentIdKey",
            "agentVerKey",
            "architecture",
            "osName",
            "osVersion",
            "processorCount",
            "osContainerType",
            "osContainerId"
    };

    /**
     * Sample osContainerType value. computeKeys does not compare against it and only checks that
     * both container fields are non-null.
     */
    static public final String DOCKER_CONTAINER = "docker";
}
