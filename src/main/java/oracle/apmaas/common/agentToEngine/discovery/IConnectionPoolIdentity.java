package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Identity of the Connection pool
 * The Connection pool identity is formed of
 * 1. Name
 * 2. DataSource: DataSource
 * 3. AppServerId: Id of the associated App Server
 */
public interface IConnectionPoolIdentity extends IIdentity
{
    // Name of connection pool
    @JsonProperty("name")
    public String getName();

    @JsonProperty("name")
    public void setName(String name);

    // Data source of connection pool
    @JsonProperty("dataSource")
    public String getDataSource();

    /**
     * Getter and setter share the JSON name, so a rename must change both and the entry in
     * IConnectionPool.s_fields.
     */
    @JsonProperty("dataSource")
    public void setDataSource(String dataSource);

    // App server ID key
    @JsonProperty("appSvrIdKey")
    public ObjectId getAppSvrIdKey();

    /**
     * The app server owning this pool. IConnectionPoolVersion holds the matching appSvrVerKey.
     */
    @JsonProperty("appSvrIdKey")
    public void setAppSvrIdKey(ObjectId appSvrIdKey);
}
