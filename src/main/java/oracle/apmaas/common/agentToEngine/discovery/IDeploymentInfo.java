/*
 * Combines the deployment identity, version, observation and engine contracts. s_fields lists
 * seven property names: the keys first, then name, type and info from the identity interface.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;

public interface IDeploymentInfo extends IDeploymentIdentity,
                                         IDeploymentVersion,
                                         IObservation,
                                         IAgentEngine
{
    static public final String[] s_fields =
    {
        "idKey",
        "verKey",
        "appSvrIdKey",
        "appSvrVerKey",
        "name",
        "type",
        "info"
    };
}
