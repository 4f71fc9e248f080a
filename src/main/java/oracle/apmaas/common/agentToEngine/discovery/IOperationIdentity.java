package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Identity of the Operation interface.
 */
public interface IOperationIdentity extends IIdentity
{
    // Operation Name
    @JsonProperty("name")
    public String getOperationName();
    @JsonProperty("name")
    public void setOperationName(String name);

    // Is snap a server request or sub-operation within such request
    @JsonProperty("root")
    public boolean getIsRequestType();
    /**
     * Serialized as "root", not "isRequestType": true for a server request rather than a
     * sub-operation. As a primitive boolean, it is never null.
     */
    @JsonProperty("root")
    public void setIsRequestType(boolean isRequestType);

    // Genre of op
    @JsonProperty("genre")
    public String getGenre();
    @JsonProperty("genre")
    public void setGenre(String genre);

    // DB Connect Info
    @JsonProperty("dbConnectInfo")
    public String getDBConnectInfo();
    @JsonProperty("dbConnectInfo")
    public void setDBConnectInfo(String dbConnectInfo);

    // DB Connect Type
    @JsonProperty("dbConnectType")
    public String getDBConnectType();
    @JsonProperty("dbConnectType")
    public void setDBConnectType(String dbConnectType);

    // SQL Statement
    @JsonProperty("sqlStatement")
    public String getSqlStatement();
    @JsonProperty("sqlStatement")
    public void setSqlStatement(String sqlStatement);

    // DB SQL Id
    @JsonProperty("sqlId")
    public String getSqlId();
    @JsonProperty("sqlId")
    public void setSqlId(String sqlId);

    // Tier
    @JsonProperty("tier")
    public String getTier();
    @JsonProperty("tier")
    public void setTier(String tier);

    // Deployment Id
    @JsonProperty("deployIdKey")
    public ObjectId getDeployIdKey();
    /**
     * Identity key of the deployment this operation belongs to. deployVerKey in IOperationVersion
     * is its version counterpart.
     */
    @JsonProperty("deployIdKey")
    public void setDeployIdKey(ObjectId deployIdKey);
}
