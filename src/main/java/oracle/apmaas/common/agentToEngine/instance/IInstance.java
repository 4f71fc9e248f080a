package oracle.apmaas.common.agentToEngine.instance;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Only root, metadata, snapshotData and errorDetailData go on the wire. The other accessors are
 * ignored because in Instance they read through to the metadata, so writing them here would repeat
 * values already sent under "metadata".
 */
public interface IInstance extends IObservation, IAgentEngine 
{
  public static final String[] s_fields = { "root", "metadata", "snapshotData", "errorDetailData" };

  /**
   * @return the instanceId
   */
  @JsonIgnore
  public String getInstanceId( );

  /**
   * @param instanceId the instanceId to set
   */
  @JsonIgnore
  public void setInstanceId(String instanceId);

  /**
   * @return the requestTypeId
   */
  @JsonIgnore
  public RepositoryId getRequestTypeId();

  /**
   * @param requestTypeId the requestTypeId to set
   */
  @JsonIgnore
  public void setRequestTypeId(RepositoryId requestTypeId);

  /**
   * @return the globalInstanceId
   */
  @JsonIgnore
  public String getGlobalInstanceId();

  /**
   * @param globalInstanceId the globalInstanceId to set
   */
  @JsonIgnore
  public void setGlobalInstanceId(String globalInstanceId);

  /**
   * @return the rootInvocation
   */
  @JsonProperty("root")
  public IOperationInvocation getRootInvocation();

  /**
   * @param rootInvocation the rootInvocation to set
   */
  @JsonProperty("root")
  public void setRootInvocation(IOperationInvocation rootInvocation);

  /**
   * @return the databaseTime
   */
  @JsonIgnore
  public long getDatabaseTime();

  /**
   * @param databaseTime the databaseTime to set
   */
  @JsonIgnore
  public void setDatabaseTime(long databaseTime);

  /**
   * @return the appserverTime
   */
  @JsonIgnore
  public long getAppserverTime();

  /**
   * @param appserverTime the appserverTime to set
   */
  @JsonIgnore
  public void setAppserverTime(long appserverTime);

  /**
   * @return the externalTime
   */
  @JsonIgnore
  public long getExternalTime();

  /**
   * @param externalTime the externalTime to set
   */
  @JsonIgnore
  public void setExternalTime(long externalTime);

  /**
   * @return the faultCount
   */
  @JsonIgnore
  public int getFaultCount();

  /**
   * @param faultCount the faultCount to set
   */
  @JsonIgnore
  public void setFaultCount(int faultCount);

  /**
   * @param metaData the instance metadata to set
   */
  @JsonProperty("metadata")
  public void setMetaData(IInstanceMetaData metaData);

  /**
   * @return the instanceMetaData
   */
  @JsonProperty("metadata")
  public IInstanceMetaData getMetaData();

  /**
   * @return the snapshotData
   */
  @JsonProperty("snapshotData")
  public IInstanceSnapshots getSnapshotData();

  /**
   * @param snapshotData the snapshotData to set
   */
  @JsonProperty("snapshotData")
  public void setSnapshotData(IInstanceSnapshots snapshotData);

  /**
   * @return the sampleReason
   */
  @JsonIgnore
  public SamplingReasonEnum getSampleReason();

  /**
   * @param sampleReason the sampleReason to set
   */
  @JsonIgnore
  public void setSampleReason(SamplingReasonEnum sampleReason);

  /**
   * @return the isAbridged
   */
  @JsonIgnore
  public boolean getIsAbridged();

  /**
   * @param isAbridged the isAbridged to set
   */
  @JsonIgnore
  public void setIsAbridged(boolean isAbridged);
  
  /**
   * @return the errorDetailData
   */
  @JsonProperty("errorDetailData")
  public IInstanceSnapshots getErrorDetailData();
  
  /**
   * This must use the same JSON name as its getter, or the value is written but not read back.
   */
  @JsonProperty("errorDetailData")
  public void setErrorDetailData(IInstanceSnapshots errorDetailData);
  
  /**
   * Serializes and compresses the error context for this instance
   */
  public void serializeAndCompressErrorContext();
}
