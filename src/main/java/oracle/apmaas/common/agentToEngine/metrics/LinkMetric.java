/*
 * Accumulates response times for calls to one callee operation and produces snapshots of them for
 * sending. aggregateLinkMetrics folds each MetricInfo's opResponseTime into a running total,
 * maximum and minimum while holding this object's lock. setMetricIds(MetricInfo) fills the base
 * fields, then the callee key, external flag and call type. suspendMetricToSend and
 * createMetricToSend lock the same object. The first returns false when no call has completed;
 * otherwise it clears m_shouldAggregate and returns true. The second builds a fresh LinkMetric
 * through the base class's recordMetric and copies this link's ids and response values onto it.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.IRepositoryId;
import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.instance.CallTypeEnum;

/**
 * Concrete link metrics data.
 */
public class LinkMetric
extends MetricBase
implements ILinkMetric, Cloneable {

    /**
     *  Flag indicates whether the call recorded in these metrics was an internal or external call.
     */
    private boolean m_isExternal = false;

    /**
     * The identity key of the callcee operation associated with these metrics.
     */
    private RepositoryId m_calleeIdKey = RepositoryId.UNKNOWN_REPOS_ID; 

    /**
     * The version key of the callcee operation associated with these metrics.
     */
    private RepositoryId m_calleeVerKey;

    /**
     * Call type - synchronous or asynchronous.
     */
    private CallTypeEnum m_callType = CallTypeEnum.SYNC;

    /**
     * Maximum operation response time.
     */
    private long m_maxOpResponse = Long.MIN_VALUE;

    /**
     * Minimum operation response time.
     */
    private long m_minOpResponse = Long.MAX_VALUE;

    /** 
     * Total operation response time. Used for calculating the average.   
     */
    private long m_totalOpResponse = 0;

    public static final int BYTE_SIZE = 437;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIsExternal(boolean isExternal) { m_isExternal = isExternal; }

    /**
     * {@inheritDoc}
     */
    @Override
    public RepositoryId getCalleeIdentityKey() { 
        // The field starts at RepositoryId.UNKNOWN_REPOS_ID, so it can only be null after
        // setCalleeIdentityKey(null). In that case it is replaced with the unknown-operation id
        // and stored, so this getter never returns null and later reads see the same replacement.
        if (m_calleeIdKey == null) {
            m_calleeIdKey = ObjectId.UNKNOWN_OPERATION_ID.getRepositoryId();
        }

        return m_calleeIdKey; 
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCalleeIdentityKey(RepositoryId calleeIdKey) { m_calleeIdKey = calleeIdKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public RepositoryId getCalleeVersionKey() { return m_calleeVerKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCalleeVersionKey(RepositoryId calleeVerKey) { m_calleeVerKey = calleeVerKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMaxOpResponse(long maxOpResponse) { m_maxOpResponse = maxOpResponse; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMinOpResponse(long minOpResponse) { m_minOpResponse = minOpResponse; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTotalOpResponse(long totalOpResponse) { m_totalOpResponse = totalOpResponse; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCallType(CallTypeEnum type) {
        m_callType = type;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getIsExternal () { return m_isExternal; }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public CallTypeEnum getCallType() {
        return m_callType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getMaxOpResponse() { return m_maxOpResponse; }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public long getMinOpResponse() { return m_minOpResponse; }    
        
    /**
     * {@inheritDoc}
     */
    @Override
    public long getTotalOpResponse() { return m_totalOpResponse; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMetricIds(MetricInfo metricInfo) {
        // Set the base class's fields;
        super.setMetricIds(metricInfo);
        // Set this class's fields;
        setMetricIds(((IRepositoryId)(metricInfo.calleeOperationId)).getRepositoryId(),
               metricInfo.isExternal,
               metricInfo.isAsynchronousCall ? CallTypeEnum.ASYNC : CallTypeEnum.SYNC);
    }

    /**
     * Used by both setMetricIds(MetricInfo) and createMetricToSend, so both set these three fields
     * the same way. The callee id is written to the callee version key, and the callee identity
     * key keeps its current value.
     */
    private void setMetricIds(RepositoryId calleeOperationId, boolean isExternal, CallTypeEnum callType) {
        // Set this class's fields;
        setCalleeVersionKey(calleeOperationId);
        setIsExternal(isExternal);
        setCallType(callType);
    }

    /**
     * {@inheritDoc}
     */
    @Override  
    public boolean suspendMetricToSend() {
        // Uses the same monitor as aggregateLinkMetrics and createMetricToSend, so the
        // completed-count check and the flag change cannot interleave with them.
        synchronized(this) {
            // A link with no completed calls is not suspended, and the caller gets false.
            if (getCompletedCount() == 0) {
                return false;
            } 
            // Clears the MetricBase flag m_shouldAggregate; its effect is defined in that base
            // class.
            m_shouldAggregate = false;
            return true;
        }
    }

     /**
     * {@inheritDoc}
     */
   @Override  
    public MetricBase createMetricToSend() {
        // Allocated before the lock is taken; recordMetric fills it from this metric's base state
        // under the lock.
        LinkMetric newLinkMetric = new LinkMetric();
        LinkMetric metricToSend;
        synchronized (this) {
            metricToSend = (LinkMetric) recordMetric(newLinkMetric);
            // recordMetric may return null, in which case nothing is copied and null is returned
            // to the caller.
            if (metricToSend != null) {
                // The values are copied raw. If aggregateLinkMetrics never ran, the snapshot
                // carries a maximum of Long.MIN_VALUE and a minimum of Long.MAX_VALUE.
                metricToSend.setMetricIds(m_calleeVerKey, m_isExternal, m_callType);
                metricToSend.setTotalOpResponse(m_totalOpResponse);
                metricToSend.setMaxOpResponse(m_maxOpResponse);
                metricToSend.setMinOpResponse(m_minOpResponse);
            }
        }

        return metricToSend;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void aggregateLinkMetrics(MetricInfo info) {
       // The total, maximum and minimum are updated under one lock, so a concurrent snapshot never
       // sees one of them updated without the others.
       synchronized(this){
           m_totalOpResponse += info.opResponseTime;

           // The start values Long.MIN_VALUE and Long.MAX_VALUE make the first sample both maximum
           // and minimum. For example, samples 40 then 25 give total 65, maximum 40 and minimum
           // 25.
           if (info.opResponseTime > m_maxOpResponse) {
               m_maxOpResponse =  info.opResponseTime;
           }

           // A separate if rather than else-if, so a single sample can set both the maximum and
           // the minimum.
           if (info.opResponseTime < m_minOpResponse) {
               m_minOpResponse =  info.opResponseTime;
            }
       }
        // Base class fields don't need to be modified.
    }

    /**
     * @return {@inheritDoc}
     */
    @Override
    public String toString() {
        // Shows the callee version key, not the identity key, followed by the MetricBase text.
        return "isExternal=" + getIsExternal() + 
        " ,calleeID=" + getCalleeVersionKey() + 
        " ," + super.toString();
    }

    /**
     * Makes the protected clone callable by code outside this package and its subclasses, and
     * casts the result back to LinkMetric.
     */
    public LinkMetric myClone() throws CloneNotSupportedException{
        return (LinkMetric)this.clone();
    }

    @Override
    protected Object clone()
            throws CloneNotSupportedException {
        // Adds no copying of its own. The RepositoryId fields of the copy hold whatever the
        // MetricBase clone gives them.
        return super.clone();
    }
}
