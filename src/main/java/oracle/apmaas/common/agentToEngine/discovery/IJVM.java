/*
 * Combines the JVM identity with its version. The identity holds name, vendor, spec name, spec
 * vendor and host id key; the version holds host version key, version and spec version. s_fields
 * lists ten serialized property names.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;

/**
 * JVM discovery coming from the agent.
 */
public interface IJVM extends IJVMIdentity,
                               IJVMVersion,
                               IObservation,
                               IAgentEngine
{
    static public final String[] s_fields =
    {
        "idKey",
        "name",
        "verKey",
        "hostIdKey",
        "hostVerKey",
        "version",
        "vendor",
        "specVendor",
        "specName",
        "specVersion"
    };
}
