package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Identity of an Application on the App Server, a deployment.
 */
public interface IDeploymentIdentity extends IIdentity
{
    // Deployment name
    @JsonProperty("name")
    public String getDeploymentName();
    /**
     * The JSON key is "name", not "deploymentName".
     */
    @JsonProperty("name")
    public void setDeploymentName(String name);

    // Deployment type
    @JsonProperty("type")
    public DeploymentTypeEnum getDeploymentType();
    /**
     * The type is an enum, so a JSON value with no matching DeploymentTypeEnum constant cannot map
     * to it.
     */
    @JsonProperty("type")
    public void setDeploymentType(DeploymentTypeEnum type);

    // AppServer identity
    @JsonProperty("appSvrIdKey")
    public ObjectId getAppSvrIdKey();
    @JsonProperty("appSvrIdKey")
    public void setAppSvrIdKey(ObjectId appSvrIdKey);

    // App deployment information
    @JsonProperty("info")
    public String getDeploymentInfo();
    /**
     * Free-form String under the JSON key "info".
     */
    @JsonProperty("info")
    public void setDeploymentInfo(String info);
}
