/*
 * Holds the summary figures for one instance (ids, start and end times, time split among database,
 * app server and external work, fault state, link and snapshot counts, CPU, memory, blocked and GC
 * figures, and a per-state thread count map) as a mutable bean that Jackson serializes with
 * properties in alphabetical order. Most members are plain setters and getters. The exceptions are
 * the id pair, where setId fills the global instance id until a non-empty one arrives; the add
 * methods, which accumulate time rather than overwrite it; and location, which Jackson skips. No
 * method synchronizes, and clone returns a shallow copy.
 */
package oracle.apmaas.common.agentToEngine.instance;

import java.util.Map;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.deepdive.utility.CustomThreadState;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * The metadata for an instance. Contains things like start/stop time and whether it ended in a fault, and all those summary things. 
 * 
 *
 */
@JsonPropertyOrder(alphabetic = true)
public class InstanceMetaData implements IInstanceMetaData, Cloneable
{

    /**
     * Written only through setId, which can also seed m_globalInstanceId.
     */
    private String m_id;
    private RepositoryId m_requestTypeId;    
    /**
     * Filled either by setId, as a fallback while this is empty, or by setGlobalInstanceId with a
     * non-empty value.
     */
    private String  m_globalInstanceId; 
    private long m_startTime;
    private long m_endTime;
    /**
     * The three component times can be set outright or built up with the add methods; nothing here
     * ties their sum to the span between m_startTime and m_endTime.
     */
    private long m_databaseTime;
    private long m_appserverTime;
    private long m_externalTime;
    /**
     * Kept independently of m_faultCount: setting one never changes the other, so a caller can
     * record faults without the instance ending in one.
     */
    private boolean m_endedInFault;
    private int m_faultCount;
    /**
     * Starts at -1 rather than 0, so an instance whose link count was never set can be told apart
     * from one with zero links.
     */
    private int m_linkCount = -1;
    private boolean m_isAbridged;
    private boolean m_endFaultDetailsAvailable = false;
    /**
     * Defaults to NONE, while SamplingReasonEnum.fromJsonValue yields UNKNOWN for an unrecognized
     * name, so the two values arise from different paths.
     */
    private SamplingReasonEnum m_sampleReason = SamplingReasonEnum.NONE;
    private String m_location;
	private String m_ecid;
	private long m_instanceCpu;
	private double m_instanceMemory;
	private long m_instanceBlockedTime;
	private long m_gcOverhead;
	/**
	 * Holds whatever map the caller passed in, by reference; this class neither copies it nor
	 * checks its counts.
	 */
	private Map<CustomThreadState.STATE,Integer> m_instanceThreadStateDistribution;
	private int m_totalSnapshots;

    
    /**
     * (non-Javadoc)
     * @see IInstanceMetaData#setId(java.lang.String)
     */
    @Override
    public void setId(String theId)
    {
        // The id is stored first; the global id then falls back to it only if StringUtil.isEmpty
        // reports the global id empty. For example, setId("a") followed by setId("b") leaves the
        // global id at "a", because after the first call it is no longer empty.
        m_id = theId;
        // Initially globalInstanceId defaults to the id until a
        // non-empty globalInstanceId is set explicitly
        if(StringUtil.isEmpty(m_globalInstanceId)){
            m_globalInstanceId = theId;
        }
    }

    /**
     * (non-Javadoc)
     * @see IInstanceMetaData#getId()
     */
    @Override
    public String getId()
    {
        return m_id;
    }

    /*
     * (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setRequestTypeId(oracle.apmaas.common.agentToEngine.base.RepositoryId)
     */
    @Override
    public void setRequestTypeId(RepositoryId requestTypeId)
    {
    	m_requestTypeId = requestTypeId;
    }

    /*
     * (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getRequestTypeId()
     */
    @Override
    public RepositoryId getRequestTypeId()
    {
    	return m_requestTypeId;
    }

    /**
     * (non-Javadoc)
     * @see IInstanceMetaData#setGlobalInstanceId(java.lang.String)
     */
    @Override
    public void setGlobalInstanceId(String theId)
    {
        // An empty argument is ignored, so once the global id holds a value it can be replaced but
        // never cleared back to empty through this method.
        if(StringUtil.isEmpty(theId) == false){
            m_globalInstanceId = theId;
        }
    }

    /**
     * (non-Javadoc)
     * @see IInstanceMetaData#getGlobalInstanceId()
     */
    @Override
    public String getGlobalInstanceId()
    {
        return m_globalInstanceId;
    }

    /**
     * (non-Javadoc)
     * @see IInstanceMetaData#setStartTime(long)
     */
    @Override
    public void setStartTime(long theStartTime)
    {
        m_startTime = theStartTime;
    }

    /**
     * (non-Javadoc)
     * @see IInstanceMetaData#getStartTime()
     */
    @Override
    public long getStartTime()
    {
        return m_startTime;
    }

    /**
     * (non-Javadoc)
     * @see IInstanceMetaData#setEndTime(long)
     */
    @Override
    public void setEndTime(long theEndTime)
    {
        m_endTime = theEndTime;
    }

    /**
     * (non-Javadoc)
     * @see IInstanceMetaData#getEndTime()
     */
    @Override
    public long getEndTime()
    {
        return m_endTime;
    }
    
    @JsonIgnore
    @Override
    public void setLocation(String location){
        m_location = location;
    }
    
    @JsonIgnore
    @Override
    public String getLocation(){
        return m_location;
    }

    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getDatabaseTime()
     */
    @Override
    public long getDatabaseTime()
    {
        return m_databaseTime;
    }

    /**
     * Note that this is an increment method, (X += <value).
     * @param dbInvocationTime
     */
    public void addDatabaseTime(long dbInvocationTime)
    {
        // Adds to whatever total is already held. For example, setDatabaseTime(10) followed by
        // addDatabaseTime(5) leaves 15. Negative arguments subtract, and long overflow wraps
        // silently.
        m_databaseTime += dbInvocationTime;   
    }
    
    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setDatabaseTime(long)
     */
    @Override
    public void setDatabaseTime(long databaseTime)
    {
        // Overwrites any total built up by addDatabaseTime, so a set call placed after the adds
        // discards them.
        m_databaseTime = databaseTime;
    }

    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getAppserverTime()
     */
    @Override
    public long getAppserverTime()
    {
        return m_appserverTime;
    }    
    
    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setAppserverTime(long)
     */
    @Override
    public void setAppserverTime(long appserverTime)
    {
        m_appserverTime = appserverTime;        
    }

    
    /**
     * Increments (+=) the app server time by a given amount 
     * @param appServerInvocationTime the amount to increment
     */
    public void addAppServerTime(long appServerInvocationTime)
    {
        // Accumulates in the same way as addDatabaseTime; a later setAppserverTime replaces the
        // sum.
        m_appserverTime += appServerInvocationTime;        
    }
    
    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getExternalTime()
     */
    @Override
    public long getExternalTime()
    {
        return m_externalTime;
    }
    
    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setExternalTime(long)
     */
    @Override
    public void setExternalTime(long time)
    {
        m_externalTime = time;
    }

    /**
     * Increments (+=) the external time 
     * @param externalInvocationTime
     */
    public void addExternalTime(long externalInvocationTime)
    {
        // Accumulates like the other add methods; setExternalTime replaces the running total
        // instead of adding to it.
        m_externalTime += externalInvocationTime;        
    }

    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#isEndedInFault()
     */
    @Override
    public boolean isEndedInFault()
    {
        return m_endedInFault;
    }

    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setEndedInFault(boolean)
     */
    @Override
    public void setEndedInFault(boolean endedInFault)
    {
        m_endedInFault = endedInFault;
    }

    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getFaultCount()
     */
    @Override
    public int getFaultCount()
    {
        return m_faultCount;
    }

    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setFaultCount(int)
     */
    @Override
    public void setFaultCount(int faultCount)
    {
        m_faultCount = faultCount;
    }

    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getSampleReason()
     */
    @Override
    public SamplingReasonEnum getSampleReason()
    {
        return m_sampleReason;
    }

    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setSampleReason(oracle.apmaas.common.agentToEngine.instance.SamplingReasonEnum)
     */
    @Override
    public void setSampleReason(SamplingReasonEnum reason)
    {
        m_sampleReason = reason;
    }


    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getLinkCount()
     */
    @Override
    public int getLinkCount()
    {
        return m_linkCount;
    }


    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setLinkCount(int)
     */
    @Override
    public void setLinkCount(int linkCount)
    {
        m_linkCount = linkCount;
    }

    /**
     * Whether the instance is abridged or not
     */
    @Override
    public boolean getIsAbridged()
    {
        return m_isAbridged;
    }

    /**
     * set whether the instance is abridged or not.
     */
    @Override
    public void setIsAbridged(boolean isAbridged)
    {
        m_isAbridged = isAbridged;
    }

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getEcid()
	 */
	@Override
	public String getEcid()
	{
		return m_ecid;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setEcid()
	 */
	@Override
	public void setEcid(String ecid)
	{
		m_ecid = ecid;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getInstanceCpu()
	 */
	@Override
	public long getInstanceCpu()
	{
		return m_instanceCpu;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setInstanceCpu()
	 */
	@Override
	public void setInstanceCpu(long instanceCpu)
	{
		m_instanceCpu = instanceCpu;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getInstanceMemory()
	 */
	@Override
	public double getInstanceMemory()
	{
		return m_instanceMemory;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setInstanceMemory()
	 */
	@Override
	public void setInstanceMemory(double instanceMemory)
	{
		m_instanceMemory = instanceMemory;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getInstanceBlockedTime()
	 */
	@Override
	public long getInstanceBlockedTime()
	{
		return m_instanceBlockedTime;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setInstanceBlockedTime()
	 */
	@Override
	public void setInstanceBlockedTime(long instanceBlockedTime)
	{
		m_instanceBlockedTime = instanceBlockedTime;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getGcOverhead()
	 */
	@Override
	public long getGcOverhead()
	{
		return m_gcOverhead;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setGcOverhead()
	 */
	@Override
	public void setGcOverhead(long gcOverhead)
	{
		m_gcOverhead = gcOverhead;
	}

	/**
	 * @return the Instance Thread State Distribution
	 */
	@Override
	public Map<CustomThreadState.STATE, Integer> getInstanceThreadStateDistribution()
	{
		return m_instanceThreadStateDistribution;
	}

	/**
	 * @param instanceThreadStateDistribution the Instance Thread State Distribution
	 */
	@Override
	public void setInstanceThreadStateDistribution(Map<CustomThreadState.STATE, Integer> instanceThreadStateDistribution)
	{
		// Stores the caller's map itself, so later changes the caller makes to its entries show up
		// here and in any clone.
		m_instanceThreadStateDistribution = instanceThreadStateDistribution;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getTotalSnapshots()
	 */
	@Override
	public int getTotalSnapshots()
	{
		return m_totalSnapshots;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setTotalSnapshots()
	 */
	@Override
	public void setTotalSnapshots(int totalSnapshots)
	{
		this.m_totalSnapshots = totalSnapshots;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#getEndFaultDetailsAvailable()
	 */
	@Override
	public boolean getEndFaultDetailsAvailable(){
		return m_endFaultDetailsAvailable;
	}

	/* (non-Javadoc)
	 * @see oracle.apmaas.common.agentToEngine.instance.IInstanceMetaData#setEndFaultDetailsAvailable()
	 */
	@Override
	public void setEndFaultDetailsAvailable(boolean endFaultDetailsAvailable) {
		m_endFaultDetailsAvailable = endFaultDetailsAvailable;
	}
	
	@Override
	public String toString(){
		// The text leaves out the ids, request type id, the database, app server and external
		// times, fault count, abridged flag and sample reason, and it begins with a space.
		return 
		" startTime=" + getStartTime() +
		" ,endTime=" + getEndTime() +
		" ,endInFault=" + isEndedInFault() +
		" ,linkCount=" + getLinkCount() +
		" ,endFaultDetailsAvailable=" +  getEndFaultDetailsAvailable()+
		" ,location=" + getLocation() +
		" ,ecid=" + getEcid() +
		" ,instanceCPU=" + getInstanceCpu() +
		" ,instanceMemory=" + getInstanceMemory() +
		" ,instanceBlockedTime=" + getInstanceBlockedTime() +
		" ,gcOverhead=" + getGcOverhead() +
		" ,totalSnapshots=" + getTotalSnapshots()+
		" ,instanceThreadStateDistribution=" + getInstanceThreadStateDistribution();
		
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone already copies every field, references included, so the copy shares
        // m_requestTypeId, the strings and the thread-state map with this object.
        InstanceMetaData instanceMetaData = (InstanceMetaData) super.clone();  // primitives are cloned
        instanceMetaData.setStartTime(this.getStartTime());
        instanceMetaData.setEndTime(this.getEndTime());
        instanceMetaData.setInstanceCpu(this.getInstanceCpu());
        instanceMetaData.setInstanceMemory(this.getInstanceMemory());
        instanceMetaData.setInstanceBlockedTime(this.getInstanceBlockedTime());
        // Only the map reference is passed across, so the clone and the original read and write
        // the same map entries.
        instanceMetaData.setInstanceThreadStateDistribution(this.getInstanceThreadStateDistribution());
        instanceMetaData.setGcOverhead(this.getGcOverhead());
        instanceMetaData.setTotalSnapshots(this.getTotalSnapshots());

        return instanceMetaData;
    }	
	
}
