package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Connection pool version
 * The Connection pool version contains the app server version
 */
public interface IConnectionPoolVersion extends IVersion
{

    // App server Version key
    @JsonProperty("appSvrVerKey")
    public ObjectId getAppSvrVerKey();

    @JsonProperty("appSvrVerKey")
    public void setAppSvrVerKey(ObjectId appSvrVerKey);

    // Capacity of Connection pools
    @JsonProperty("capacity")
    public int getCapacity();

    /**
     * Capacity is a primitive int, unlike the String-typed numbers elsewhere, so it can never be
     * null.
     */
    @JsonProperty("capacity")
    public void setCapacity(int capacity);
}
