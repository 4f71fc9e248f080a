package oracle.apmaas.common.agentToEngine.instance;

import java.util.Map;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.deepdive.utility.CustomThreadState;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * This represents instance meta data containing non sampled information about
 * the instance.
 */
@JsonDeserialize(as=InstanceMetaData.class)
public interface IInstanceMetaData extends IAgentEngine 
{
  public static final String[] s_fields = { "id", "request", "globalInstanceId", "startTime", "endTime",
      "appserverTime", "databaseTime", "extTime", "endedInFault", "faultCount",
      "reason", "linkCount", "isAbridged", "ecid", "instanceCpu", "instanceMemory", "instanceBlockedTime",
      "gcOverhead", "instanceThreadStateDistribution", "totalSnapshots", "endFaultDetailsAvailable" };
   
  /**
   * @param id the id to set
   */
  @JsonProperty("id")
  public void setId(String id);

  /**
   * @return the id
   */
  @JsonProperty("id")
  public String getId();


  /**
   * @return the requestTypeId
   */
  @JsonProperty("request")
  public RepositoryId getRequestTypeId();

  /**
   * @param requestTypeId the requestTypeId to set
   */
  @JsonProperty("request")
  public void setRequestTypeId(RepositoryId requestTypeId);

  /**
   * @param theGlobalInstanceId the globalInstanceId to set
   */
  @JsonProperty("globalInstanceId")
  public void setGlobalInstanceId(String theGlobalInstanceId);

  /**
   * @return the globalInstanceId
   */
  @JsonProperty("globalInstanceId")
  public String getGlobalInstanceId();


  /**
   * @param startTime the startTime to set
   */
  @JsonProperty("startTime")
  public void setStartTime(long startTime);

  /**
   * @return the startTime
   */
  @JsonProperty("startTime")
  public long getStartTime();

  /**
   * @param endTime the endTime to set
   */
  @JsonProperty("endTime")
  public void setEndTime(long endTime);

  /**
   * @return the endTime
   */
  @JsonProperty("endTime")
  public long getEndTime();

  /**
   * @param location the location to set
   */
  @JsonIgnore
  public void setLocation(String location);

  /**
   * @return the location
   */
  @JsonIgnore
  public String getLocation();

  /**
   * @return the databaseTime
   */
  @JsonProperty("databaseTime")
  public long getDatabaseTime();

  /**
   * @param databaseTime the databaseTime to set
   */
  @JsonProperty("databaseTime")
  public void setDatabaseTime(long databaseTime);

  /**
   * @return the appserverTime
   */
  @JsonProperty("appserverTime")
  public long getAppserverTime();

  /**
   * @param appserverTime the appserverTime to set
   */
  @JsonProperty("appserverTime")
  public void setAppserverTime(long appserverTime);

  /**
   * @return the externalTime
   */
  @JsonProperty("extTime")
  public long getExternalTime();

  /**
   * @param externalTime the externalTime to set
   */
  @JsonProperty("extTime")
  public void setExternalTime(long externalTime);

  /**
   * @return the endedInFault
   */
  @JsonProperty("endedInFault")
  public boolean isEndedInFault();

  /**
   * @param endedInFault the endedInFault to set
   */
  @JsonProperty("endedInFault")
  public void setEndedInFault(boolean endedInFault);

  /**
   * @return the faultCount
   */
  @JsonProperty("faultCount")
  public  int getFaultCount();
  
  /**
   * @param faultCount the faultCount to set
   */
  @JsonProperty("faultCount")
  public void setFaultCount(int faultCount);

  /**
   * @return the sampleReason
   */
  @JsonProperty("reason")
  public  SamplingReasonEnum getSampleReason();
  
  /**
   * @param sampleReason the sampleReason to set
   */
  @JsonProperty("reason")
  public void setSampleReason(SamplingReasonEnum sampleReason);

  /**
   * @return the linkCount
   */
  @JsonProperty("linkCount")
  public  int getLinkCount();

  /**
   * @param linkCount the linkCount to set
   */
  @JsonProperty("linkCount")
  public  void setLinkCount(int linkCount);
  
  /**
   * @return the isAbridged
   */
  @JsonProperty("isAbridged")
  public  boolean getIsAbridged();
  
  /**
   * @param isAbridged the isAbridged to set
   */
  @JsonProperty("isAbridged")
  public  void setIsAbridged(boolean isAbridged);

  /**
   * @return the ecid
   */
  @JsonProperty("ecid")
  public String getEcid( );
  
  /**
   * @param ecid the instance ecid to set 
   */
  @JsonProperty("ecid")
  public void setEcid(String ecid);

  /**
   * @return the instanceCpu
   */
  @JsonProperty("instanceCpu")
  public  long getInstanceCpu( );
  
  /**
   * @param instanceCpu the instance cpu to set
   */
  @JsonProperty("instanceCpu")
  public  void setInstanceCpu(long instanceCpu);

  /**
   * @return the instanceMemory
   */
  @JsonProperty("instanceMemory")
  public  double getInstanceMemory( );
  
  /**
   * @param instanceMemory the instance memory to set
   */
  @JsonProperty("instanceMemory")
  public  void setInstanceMemory(double instanceMemory);

  /**
   * @return the instanceBlockedTime
   */
  @JsonProperty("instanceBlockedTime")
  public long getInstanceBlockedTime();
  
  /**
   * @param instanceBlockedTime the instance blocked time to set 
   */
  @JsonProperty("instanceBlockedTime")
  public void setInstanceBlockedTime(long instanceBlockedTime);
  
  /**
   * @return the gcOverhead
   */
  @JsonProperty("gcOverhead")
  public  long getGcOverhead( );
  
  /**
   * @param gcOverhead the gcOverhead to set
   */
  @JsonProperty("gcOverhead")
  public  void setGcOverhead(long gcOverhead);

  /**
   * @return the instanceThreadStateDistribution
   */
  @JsonProperty("instanceThreadStateDistribution")
  public  Map<CustomThreadState.STATE, Integer> getInstanceThreadStateDistribution();

  /**
   * @param threadStateDistribution the thread state distribution to instance to set
   */
  @JsonProperty("instanceThreadStateDistribution")
  public  void setInstanceThreadStateDistribution(Map<CustomThreadState.STATE, Integer> threadStateDistribution);

  /**
   * @return the totalSnapshots
   */
  @JsonProperty("totalSnapshots")
  public int getTotalSnapshots();
  
  /**
   * @param totalSnapshots the number of snapshots
   */
  @JsonProperty("totalSnapshots")
  public void setTotalSnapshots(int totalSnapshots);

   /**
   * @return the endFaultDetailsAvailable
   */
  @JsonProperty("endFaultDetailsAvailable")
  public boolean getEndFaultDetailsAvailable();
  
  /**
   * @param endFaultDetailsAvailable whether end fault details are available
   */
  @JsonProperty("endFaultDetailsAvailable")
  public  void setEndFaultDetailsAvailable(boolean endFaultDetailsAvailable);
}
