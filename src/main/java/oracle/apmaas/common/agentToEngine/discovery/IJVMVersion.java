/*
 * Holds the JVM version attributes: the host version key, the JVM version string and the spec
 * version string.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Version of JVM
 */
public interface IJVMVersion extends IVersion
{
    // Host version key
    @JsonProperty("hostVerKey")
    public ObjectId getHostVersionKey();
    @JsonProperty("hostVerKey")
    public void setHostVersionKey(ObjectId hostVerKey);

    // JVM version
    @JsonProperty("version")
    public String getVersion();
    @JsonProperty("version")
    public void setVersion(String version);

    // JVM spec version
    @JsonProperty("specVersion")
    public void setSpecVersion(String specVersion);
    /**
     * Declared after its setter, unlike the other pairs. Declaration order has no effect, because
     * both are bound to "specVersion".
     */
    @JsonProperty("specVersion")
    public String getSpecVersion();
}
