/*
 * Combines the operation identity and version with the observation and engine contracts. s_fields
 * lists twelve property names, among them "root", which maps to the boolean getIsRequestType.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;

/**
 * Operation Info serialization interface
 */
public interface IOperationInfo extends IOperationIdentity,
                                        IOperationVersion,
                                        IObservation,
                                        IAgentEngine
{
    /**
     * The trailing comma after "sqlId" is legal in a Java array initializer and adds no element.
     */
    static public final String[] s_fields =
    {
        "idKey",
        "verKey",
        "deployIdKey",
        "deployVerKey",
        "name",
        "genre",
        "root",
        "tier",
        "dbConnectInfo",
        "dbConnectType",
        "sqlStatement",
        "sqlId",
    };
}
