/*
 * Joins the connection pool identity (name, data source, app server id key) with its version (app
 * server version key, capacity). s_fields lists the record's seven serialized property names.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;

/**
 * Connection pool information
 */
public interface IConnectionPool extends IConnectionPoolIdentity,
                                         IConnectionPoolVersion,
                                         IObservation,
                                         IAgentEngine
{
    static public final String[] s_fields =
    {
        "idKey",
        "name",
        "dataSource",
        "verKey",
        "appSvrIdKey",
        "appSvrVerKey",
        "capacity"
    };
}
