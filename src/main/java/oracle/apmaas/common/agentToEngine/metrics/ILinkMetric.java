/*
 * Call-link sample that adds callee keys, an external flag, a call type and operation response
 * times to the request counts and times it inherits from IMetric. Every getter and setter pair
 * shares one Jackson key.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.instance.CallTypeEnum;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface ILinkMetric  extends IMetric, IAgentEngine {

	/**
	 * Holds all 22 JSON keys: the 15 declared in IMetric plus the 7 declared here, so the list
	 * covers the inherited keys as well.
	 */
	public static final String[] s_fields =
		{ "reqId"
        , "globStartId"
        , "callerId"
        , "compCnt"
        , "failCnt"
        , "maxRespTime"
        , "minRespTime"
        , "totRespTime"
        , "maxOpRespTime"
        , "minOpRespTime"
        , "totOpRespTime"
        , "maxSelfTime"
        , "minSelfTime"
        , "totSelfTime"
        , "isExternal"
        , "callType"
        , "calleeId"
        , "uniqueOdsId"
        , "reqIdKey"
        , "globStartIdKey"
        , "callerIdKey"
        , "calleeIdKey"
		};
	
	@JsonProperty(value="isExternal")
	public boolean getIsExternal();
	@JsonProperty(value="isExternal")
	public void setIsExternal(boolean ext);
	
	/**
	 * Callee keys follow IMetric's naming: the "IdKey" name carries the identity key, and the bare
	 * "Id" name below carries the version key.
	 */
	@JsonProperty(value="calleeIdKey")
	public RepositoryId getCalleeIdentityKey();
	@JsonProperty(value="calleeIdKey")
	public void setCalleeIdentityKey(RepositoryId key);

	@JsonProperty(value="calleeId")
	public RepositoryId getCalleeVersionKey();
	@JsonProperty(value="calleeId")
	public void setCalleeVersionKey(RepositoryId key);

	/** Maximum operation response time */
	@JsonProperty(value = "maxOpRespTime")
	public long getMaxOpResponse();
    /**
     * The "Op" response times form a second max, min and total triple beside IMetric's
     * "maxRespTime", "minRespTime" and "totRespTime".
     */
    @JsonProperty(value = "maxOpRespTime")
	public void setMaxOpResponse(long time);

	/** Minimum operation response time */
	@JsonProperty(value = "minOpRespTime")
	public long getMinOpResponse();
    @JsonProperty(value = "minOpRespTime")
	public void setMinOpResponse(long time);

	/** Total operation response time */
	@JsonProperty(value = "totOpRespTime")
	public long getTotalOpResponse();
    @JsonProperty(value = "totOpRespTime")
	public void setTotalOpResponse(long time);

    /** Call type */
	@JsonProperty(value = "callType")
    public CallTypeEnum getCallType();
    @JsonProperty(value = "callType")
    public void setCallType (CallTypeEnum type);
}
