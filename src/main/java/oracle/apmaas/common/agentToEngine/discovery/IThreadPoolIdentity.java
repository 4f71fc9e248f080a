/*
 * Holds the identity attributes of a thread pool: its name and the owning app server's id key,
 * beside the shared idKey.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Identity of Thread pool
 */
public interface IThreadPoolIdentity extends IIdentity
{
    // Thread pool name
    @JsonProperty("name")
    public String getName();

    @JsonProperty("name")
    public void setName(String name);

    // App server ID key
    @JsonProperty("appSvrIdKey")
    public ObjectId getAppSvrIdKey();

    /**
     * Uses the JSON name "appSvrIdKey", the same name used by the connection pool and deployment
     * identities.
     */
    @JsonProperty("appSvrIdKey")
    public void setAppSvrIdKey(ObjectId appSvrIdKey);
}
