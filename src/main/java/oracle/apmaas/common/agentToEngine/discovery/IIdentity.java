package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Common interface for Identity of all the Discovery objects
 * This contains only the identity key. Other specific Discovery objects contain
 * the specific identity values
 */

public interface IIdentity
{
    // Identity key
    @JsonProperty("idKey")
    ObjectId    getIdentityKey();

    // Identity key
    @JsonProperty("idKey")
    void        setIdentityKey(ObjectId key);
}
