package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Identity of the Application Server interface.
 */
public interface IAppServerIdentity extends IIdentity
{
    // Name
    @JsonProperty("name")
    public String getName();

    @JsonProperty("name")
    public void setName(String name);

    // App Server Type
    @JsonProperty("appSvrType")
    public String getAppSvrType();

    @JsonProperty("appSvrType")
    public void setAppSvrType(String appSvrType);

    // Jvm ID, refer to JVM object
    @JsonProperty("jvmIdKey")
    public ObjectId getJVMIdKey();

    /**
     * Links this app server to a JVM identity key. The version side carries the matching
     * jvmVerKey.
     */
    @JsonProperty("jvmIdKey")
    public void setJVMIdKey(ObjectId jvmIdKey);
}
