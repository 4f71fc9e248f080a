package oracle.apmaas.common.agentToEngine.instance;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;

/**
 * Represents non-statistical instance data collected by an agent.
 */
public class Instance extends InstanceBase implements Cloneable
{
  /**
   * This starts null and is not serialized through the metadata. clone() expects it to be set and
   * to be an OperationInvocation.
   */
  private IOperationInvocation m_rootInvocation; 
  /**
   * This is created eagerly so the delegating getters and setters work on a new Instance.
   * setMetaData replaces it wholesale, so values set earlier through the delegates stay with the
   * old object.
   */
  private IInstanceMetaData m_metaData = new InstanceMetaData();
  /**
   * This starts empty, so the getter returns null only after a setter passes null. clone() copies
   * this one unconditionally.
   */
  private IInstanceSnapshots m_snapshotData = new InstanceSnapshots();
  /**
   * clone() copies this only when it is non-null.
   */
  private IInstanceSnapshots m_errorDetailData = new InstanceSnapshots();
  
  /**
   * @param instanceId the instanceId to set
   */
  @Override
  public void setInstanceId(String instanceId)
  {
    // Id, request type, global id, timings, fault count, sample reason and isAbridged are stored
    // in the metadata, not on Instance. This is why IInstance marks these accessors @JsonIgnore.
    m_metaData.setId(instanceId);
  }

  /**
   * @param requestTypeId the requestTypeId to set
   */
  @Override
  public void setRequestTypeId(RepositoryId requestTypeId)
  {
    m_metaData.setRequestTypeId(requestTypeId);
  }
  

  /**
   * @param theGlobalInstanceId the globalInstanceId to set
   */
  @Override
  public void setGlobalInstanceId(String theGlobalInstanceId)
  {
    m_metaData.setGlobalInstanceId(theGlobalInstanceId);
  }

  /**
   * @param rootInvocation the rootInvocation to set
   */
  @Override
  public void setRootInvocation(IOperationInvocation rootInvocation)
  {
    m_rootInvocation = rootInvocation;
  }



  /**
   * @param faultCount the faultCount to set
   */
  @Override
  public void setFaultCount(int faultCount)
  {
    m_metaData.setFaultCount(faultCount);
  }
  
  /**
   * Set the sample reason.
   * @param reason the sampling reason
   */
  @Override
  public void setSampleReason(SamplingReasonEnum reason)
  {
    m_metaData.setSampleReason(reason);
  }
  
  /**
   * @return the instanceId
   */
  @Override
  public String getInstanceId()
  {
    return m_metaData.getId();
  }

  /**
   * @return the requestTypeId
   */
  @Override
  public RepositoryId getRequestTypeId()
  {
    return m_metaData.getRequestTypeId();
  }

  /**
   * @return the globalInstanceId
   */
  @Override
  public String getGlobalInstanceId()
  {
    return m_metaData.getGlobalInstanceId();
  }
  
  /**
   * @return the rootInvocation
   */
  @Override
  public IOperationInvocation getRootInvocation()
  {
    return m_rootInvocation;
  }


  /**
   * @return the databaseTime
   */
  @Override
  public long getDatabaseTime()
  {
    return m_metaData.getDatabaseTime();
  }

  /**
   * @param databaseTime the databaseTime to set
   */
  @Override
  public void setDatabaseTime(long databaseTime)
  {
    m_metaData.setDatabaseTime(databaseTime);
  }
  
  /**
   * @return the appserverTime
   */
  @Override
  public long getAppserverTime()
  {
    return m_metaData.getAppserverTime();
  }

  /**
   * @param appserverTime the appserverTime to set
   */
  @Override
  public void setAppserverTime(long appserverTime)
  {
    m_metaData.setAppserverTime(appserverTime);
  }

  /**
   * @return the externalTime
   */
  @Override
  public long getExternalTime()
  {
    return m_metaData.getExternalTime();
  }

  /**
   * @param externalTime the externalTime to set
   */
  @Override
  public void setExternalTime(long externalTime)
  {
    m_metaData.setExternalTime(externalTime);
  }

  /**
   * @return the faultCount
   */
  @Override
  public int getFaultCount()
  {
    return m_metaData.getFaultCount();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IInstanceMetaData getMetaData()
  {
    return m_metaData;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setMetaData(IInstanceMetaData metaData)
  {
    // Every delegating getter reads from whatever object is passed here from now on.
    m_metaData = metaData;
  }

  /**
   * @return the sampleReason
   */
  @Override
  public SamplingReasonEnum getSampleReason()
  {
    return m_metaData.getSampleReason();
  }

  /**
   * @return the isAbridged
   */
  @Override
  public boolean getIsAbridged()
  {
    return m_metaData.getIsAbridged();
  }

  /**
   * @param isAbridged the isAbridged to set
   */
  @Override
  public void setIsAbridged(boolean isAbridged)
  {
    m_metaData.setIsAbridged(isAbridged);
  }

  /**
   * @return the errorDetailData
   */
  @Override
  public IInstanceSnapshots getErrorDetailData()
  {
    return m_errorDetailData;
  }
  
  /** 
   * {@inheritDoc}
   */
  @Override
  public void setErrorDetailData(IInstanceSnapshots exceptionTraceData)
  {
    m_errorDetailData = exceptionTraceData;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public IInstanceSnapshots getSnapshotData()
  {
    return m_snapshotData;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setSnapshotData(IInstanceSnapshots snapshotData)
  {
    m_snapshotData = snapshotData;
  }

  /**
   * Prints the values of the instance fields to a string.
   * @return the string of field names and values
   */
  @Override
  public String toString()
  {
    // Writes one field per line using the platform line separator; the last line has no trailing
    // separator.
    final StringBuilder sb = new StringBuilder();
    sb.append("instanceId=").append(getInstanceId()).append(System.getProperty("line.separator"));
    sb.append("requestTypeId=").append(getRequestTypeId()).append(System.getProperty("line.separator"));
    sb.append("globalInstanceId=").append(getGlobalInstanceId()).append(System.getProperty("line.separator"));
    sb.append("databaseTime=").append(getDatabaseTime()).append(System.getProperty("line.separator"));
    sb.append("appServerTime=").append(getAppserverTime()).append(System.getProperty("line.separator"));
    sb.append("externalTime=").append(getExternalTime()).append(System.getProperty("line.separator"));
    sb.append("faultCount=").append(getFaultCount()).append(System.getProperty("line.separator"));
    sb.append("sampleReason=").append(getSampleReason()).append(System.getProperty("line.separator"));
    sb.append("isAbridged=").append(getIsAbridged()).append(System.getProperty("line.separator"));
    sb.append("instanceMetaData: ").append(getMetaData()).append(System.getProperty("line.separator"));
    sb.append("errorDetailData: ").append(getErrorDetailData()).append(System.getProperty("line.separator"));
    sb.append("snapshotData: ").append(getSnapshotData());

    return sb.toString();
  }
  
 /**
  * Creates a deep copy of this instance.
  * @see java.lang.Object#clone()
  */
  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    // InstanceBase.clone has set the copy's root to this root by reference; it is replaced with a
    // deep copy below.
    final Instance instance = (Instance) super.clone();
    
    //The following is a sequence of deep clone operations each with different types to clone.

    //Deep clone the root operation invocation.
    final OperationInvocation rootInvocation = (OperationInvocation)getRootInvocation();
    // The cast needs the root to be an OperationInvocation, and it must be non-null.
    instance.m_rootInvocation = (OperationInvocation)rootInvocation.clone();

    //Deep clone the instanceMetaData
    final InstanceMetaData metaData = (InstanceMetaData) getMetaData();
    // Without its own metadata copy, the clone's delegating setters would change the original's
    // values.
    instance.m_metaData = (InstanceMetaData) metaData.clone();

    //Deep clone the instanceSnapshot data
    final InstanceSnapshots snapshotData = (InstanceSnapshots)getSnapshotData();
    // Snapshot data must be an InstanceSnapshots and non-null here.
    instance.m_snapshotData = (InstanceSnapshots)snapshotData.clone();
    
    //Deep clone the error detail data if one exists.
    instance.m_errorDetailData = getErrorDetailData() == null    ? 
                                  null 
                                  : 
                                  (IInstanceSnapshots)((InstanceSnapshots)getErrorDetailData()).clone();
    return instance;
  }
}
