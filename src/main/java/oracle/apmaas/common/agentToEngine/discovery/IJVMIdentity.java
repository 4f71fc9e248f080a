package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Identity of JVM
 * A JVM has a name, vendor and spec information and is associated with a host.
 */
public interface IJVMIdentity extends IIdentity
{
    // JVM name
    @JsonProperty("name")
    public String getName();
    @JsonProperty("name")
    public void setName(String name);

    // JVM vendor
    @JsonProperty("vendor")
    public String getVendor();
    @JsonProperty("vendor")
    public void setVendor(String vendor);

    // JVM spec name
    @JsonProperty("specName")
    public void setSpecName(String specName);
    /**
     * The setter is declared before the getter here. Jackson pairs them by the shared JSON name,
     * not by declaration order.
     */
    @JsonProperty("specName")
    public String getSpecName();

    // JVM spec vendor
    @JsonProperty("specVendor")
    public void setSpecVendor(String specVendor);
    @JsonProperty("specVendor")
    public String getSpecVendor();

    // HostIdentity Key
    @JsonProperty("hostIdKey")
    public ObjectId getHostIdKey();
    /**
     * Identity key of the host this JVM runs on. Pairs with hostVerKey in IJVMVersion.
     */
    @JsonProperty("hostIdKey")
    public void setHostIdKey(ObjectId hostIdKey);
}
