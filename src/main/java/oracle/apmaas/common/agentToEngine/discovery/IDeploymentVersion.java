/*
 * Adds the hosting app server's version key to the shared version contract for a deployment. Both
 * accessors use the JSON name "appSvrVerKey".
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Version of the Deployment object.
 */
public interface IDeploymentVersion extends IVersion
{
    // App server version
    @JsonProperty("appSvrVerKey")
    public ObjectId getAppSvrVerKey();
    @JsonProperty("appSvrVerKey")
    public void setAppSvrVerKey(ObjectId appSvrVerKey);
}
