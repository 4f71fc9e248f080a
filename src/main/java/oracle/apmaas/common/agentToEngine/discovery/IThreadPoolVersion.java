package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 *
 * This is an interface for a ThreadPoolVersion.
 *
 */
public interface IThreadPoolVersion extends IVersion
{
    /**
     * m_appSvrVerKey
     * <UL>
     * <LI>key for appSvrVerKey
     * <LI>json value: appSvrVerKey
     * </UL>
     */
    @JsonProperty("appSvrVerKey")
    public ObjectId getAppSvrVerKey();
    /**
     * The setter is bound to the same "appSvrVerKey" name as the getter, so one JSON property is
     * both written and read back through this pair.
     */
    @JsonProperty("appSvrVerKey")
    public void setAppSvrVerKey(ObjectId appSvrVerKey);

    /**
     * m_version
     * <UL>
     * <LI>key for version
     * <LI>json value: version
     * </UL>
     */
    @JsonProperty("version")
    public String getVersion();
    @JsonProperty("version")
    public void setVersion(String version);

}
