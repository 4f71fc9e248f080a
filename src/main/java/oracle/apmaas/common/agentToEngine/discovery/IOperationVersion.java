/*
 * Adds the deployment version key, under the JSON name "deployVerKey", to the shared version
 * contract for an operation.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Version of the Operation
 */
public interface IOperationVersion extends IVersion
{
    // Deployment version
    @JsonProperty("deployVerKey")
    public ObjectId getDeployVerKey();
    @JsonProperty("deployVerKey")
    public void setDeployVerKey(ObjectId deployVerKey);
}
