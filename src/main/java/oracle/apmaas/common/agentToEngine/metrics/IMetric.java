/*
 * Shared JSON shape for request-level samples: RepositoryId keys for request type, global start
 * and caller, a string id, completed and failed counts, and max, min and total response and self
 * times. It declares no s_fields list of its own, so ILinkMetric and IRequestTypeMetric repeat
 * these keys in their own lists.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IMetric
{
	/**
	 * Each key comes in two forms: a name ending in "IdKey" carries the identity key, and the same
	 * name without "Key" carries the version key, as with "reqIdKey" and "reqId".
	 */
	@JsonProperty(value="reqIdKey")
	public RepositoryId getRequestTypeIdentityKey();
	@JsonProperty(value="reqIdKey")
	public void setRequestTypeIdentityKey(RepositoryId key);
	
	@JsonProperty(value="globStartIdKey")
	public RepositoryId getGlobalStartIdentityKey();
	@JsonProperty(value="globStartIdKey")
	public void setGlobalStartIdentityKey(RepositoryId key);
	
	@JsonProperty(value="callerIdKey")
	public RepositoryId getCallerIdentityKey();
	@JsonProperty(value="callerIdKey")
	public void setCallerIdentityKey(RepositoryId key);

	/**
	 * "reqId", "globStartId" and "callerId" hold version keys despite their "Id" ending; the
	 * getter names, not the JSON names, show which is which.
	 */
	@JsonProperty(value="reqId")
	public RepositoryId getRequestTypeVersionKey();
	@JsonProperty(value="reqId")
	public void setRequestTypeVersionKey(RepositoryId key);

	@JsonProperty(value="globStartId")
	public RepositoryId getGlobalStartVersionKey();
	@JsonProperty(value="globStartId")
	public void setGlobalStartVersionKey(RepositoryId key);

	@JsonProperty(value="callerId")
	public RepositoryId getCallerVersionKey();
	@JsonProperty(value="callerId")
	public void setCallerVersionKey(RepositoryId key);

	@JsonProperty(value="uniqueOdsId")
	public String getUniqueOdsId();
	@JsonProperty(value="uniqueOdsId")
	public void setUniqueOdsId(String id);

	/** Number of completed requests */
	@JsonProperty(value = "compCnt")
	public int getCompletedCount();
    /**
     * The counts are ints, while every time figure below is a long.
     */
    @JsonProperty(value = "compCnt")
	public void setCompletedCount(int count);

	/** Number of failed requests */
	@JsonProperty(value = "failCnt")
	public int getFailureCount();
    @JsonProperty(value = "failCnt")
	public void setFailureCount(int count);

	/** Maximum response time */
	@JsonProperty(value = "maxRespTime")
	public long getMaxResponse();
    /**
     * Response and self times each come as a max, min and total triple, with no separate average
     * field.
     */
    @JsonProperty(value = "maxRespTime")
	public void setMaxResponse(long time);

	/** Minimum response time */
	@JsonProperty(value = "minRespTime")
	public long getMinResponse();
    @JsonProperty(value = "minRespTime")
	public void setMinResponse(long time);

	/** Total response time */
	@JsonProperty(value = "totRespTime")
	public long getTotalResponse();
    @JsonProperty(value = "totRespTime")
	public void setTotalResponse(long time);

	/** Maximum self time */
	@JsonProperty(value = "maxSelfTime")
	public long getMaxSelf();
    @JsonProperty(value = "maxSelfTime")
	public void setMaxSelf(long time);

	/** Minimum self time */
	@JsonProperty(value = "minSelfTime")
	public long getMinSelf();
    @JsonProperty(value = "minSelfTime")
	public void setMinSelf(long time);

	/** Total self time */
	@JsonProperty(value = "totSelfTime")
	public long getTotalSelf();
    @JsonProperty(value = "totSelfTime")
	public void setTotalSelf(long time);
}
