/*
 * Merges the app server identity, version and extra attributes with the observation and engine
 * contracts into one app server record.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;

/**
 * AppServer information
 */
public interface IAppServer extends IAppServerIdentity,
                                    IAppServerVersion,
                                    IAppServerExtra,
                                    IObservation,
                                    IAgentEngine
{
    /**
     * Lists 19 serialized property names, identity keys first. Names such as name, jvmIdKey,
     * portsList and tags match the JsonProperty names declared on the identity, version and extra
     * interfaces.
     */
    static public final String[] s_fields =
    {
        "idKey",
        "name",
        "appSvrType",
        "verKey",
        "listenAddress",
        "port",
        "sslPort",
        "adminServerHost",
        "adminServerPort",
        "path",
        "MAC",
        "jvmIdKey",
        "jvmVerKey",
        "version",
        "portsList",
        "associationHintsUses",
        "classifications",
        "tags",
        "metadata"
    };
}
