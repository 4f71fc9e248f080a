package oracle.apmaas.common.agentToEngine.base;

import java.util.Collection;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/** Collection of the Set of observation data sent from agent to back-end.
 * 
 * Each observation contained within collection will be either a Metric observation or discovery observation.
 * Versioning and attribution data is included in members.
 */
public interface IObservationSet extends IWriteableSet, IAgentEngine, Cloneable
{
	static final String[] s_fields = {"majorVersion", "minorVersion", "agentIdKey", "agentVerKey", "tenantId", "timestamp", "typeArray"};

	void addObservation(IObservation observation);
	
	@JsonProperty("majorVersion")
	int getMajorVersion();
	@JsonProperty("majorVersion")
	void setMajorVersion(int major);
	
	@JsonProperty("minorVersion")
	int getMinorVersion();
	@JsonProperty("minorVersion")
	void setMinorVersion(int minor);
	
	@JsonProperty("agentIdKey")
	ObjectId getAgentIdentityKey();
	@JsonProperty("agentIdKey")
	void setAgentIdentityKey(ObjectId agentId);
	
	@JsonProperty("agentVerKey")
	ObjectId getAgentVersionKey();
	@JsonProperty("agentVerKey")
	void setAgentVersionKey(ObjectId verKey);
	
	@JsonProperty("tenantId")
	String getTenantId();
	@JsonProperty("tenantId")
	void setTenantId(String tenantId);
	
	/**
	 * Ignored by Jackson because observations are not nested in the set's JSON. They are written
	 * after it as separate values and read back using the typeArray.
	 */
	@JsonIgnore
	Collection<IObservation> getObservations();
	
	@JsonProperty("timestamp")
	long getTimestamp();

	@JsonProperty("timestamp")
	void setTimestamp(long timestamp);

	
}
