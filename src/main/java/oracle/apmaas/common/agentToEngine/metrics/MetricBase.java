/*
 * Accumulates per-sample metric data into counts, totals and min/max of response and self time,
 * then copies the result into a fresh metric for sending. Callers set identity with setMetricIds
 * and then feed samples through aggregate, which works under the object's lock and calls the tier
 * and link hooks that subclasses override. A subclass's createMetricToSend calls recordMetric,
 * which copies the counters into the given metric and clears m_shouldAggregate; from then on
 * aggregate rejects samples. The version-key getters replace a null key with the unknown operation
 * id the first time it is read.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.IRepositoryId;
import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.utility.GUID;

/**
 * Base class for the generic metric data. This class implements most of the
 * interface methods for the metric data aggregate and generation.
 */
public abstract class MetricBase implements IMetric
{
   /**
    * Identity keys start at the unknown repository id. The getters still check for null because
    * the setters accept it.
    */
   private RepositoryId m_requestTypeIdKey = RepositoryId.UNKNOWN_REPOS_ID;
   private RepositoryId m_globalStartIdKey = RepositoryId.UNKNOWN_REPOS_ID;
   private RepositoryId m_callerIdKey = RepositoryId.UNKNOWN_REPOS_ID;
   /**
    * Version keys start null and are filled by the getters on first read. recordMetric copies the
    * raw fields, so a copy can receive null here.
    */
   private RepositoryId m_requestTypeVerKey;
   private RepositoryId m_globalStartVerKey;
   private RepositoryId m_callerVerKey;
   private String m_uniqueOdsId = null;
   private int m_completedCount = 0;
   private int m_failureCount = 0;
   /**
    * Max starts at the smallest long and min at the largest, so the first sample replaces both: a
    * single sample of 120 gives max 120 and min 120.
    */
   private long m_maxResponse = Long.MIN_VALUE;
   private long m_minResponse = Long.MAX_VALUE;
   private long m_totalResponse = 0;
   private long m_maxSelf = Long.MIN_VALUE;
   private long m_minSelf = Long.MAX_VALUE;
   private long m_totalSelf = 0;
   /**
    * Package-private so a subclass's suspendMetricToSend can clear it too. Once it is false,
    * aggregate returns false and drops every later sample.
    */
   boolean m_shouldAggregate = true;

   /**
    * Create metric.
    */
   public MetricBase()
   {
   }

   @Override
   public RepositoryId getRequestTypeIdentityKey()
   {
      // Lazy fill: reading the key writes the field, so a getter call changes this object's state.
      if (m_requestTypeIdKey == null)
      {
         m_requestTypeIdKey = ObjectId.UNKNOWN_OPERATION_ID.getRepositoryId();
      }
      return m_requestTypeIdKey;
   }

   @Override
   public void setRequestTypeIdentityKey(RepositoryId requestTypeIdKey)
   {
      m_requestTypeIdKey = requestTypeIdKey;
   }

   @Override
   public RepositoryId getGlobalStartIdentityKey()
   {
      if (m_globalStartIdKey == null)
      {
         m_globalStartIdKey = ObjectId.UNKNOWN_OPERATION_ID.getRepositoryId();
      }
      return m_globalStartIdKey;
   }

   @Override
   public void setGlobalStartIdentityKey(RepositoryId globalStartIdKey)
   {
      m_globalStartIdKey = globalStartIdKey;
   }

   @Override
   public RepositoryId getCallerIdentityKey()
   {
      if (m_callerIdKey == null)
      {
         m_callerIdKey = ObjectId.UNKNOWN_OPERATION_ID.getRepositoryId();
      }
      return m_callerIdKey;
   }

   @Override
   public void setCallerIdentityKey(RepositoryId callerIdKey)
   {
      m_callerIdKey = callerIdKey;
   }

   @Override
   public RepositoryId getRequestTypeVersionKey()
   {
      // The same lazy fill applies here, so toString and setMetricIds change state. recordMetric
      // reads the field directly and does not trigger it.
      if (m_requestTypeVerKey == null)
      {
         m_requestTypeVerKey = ObjectId.UNKNOWN_OPERATION_ID.getRepositoryId();
      }
      return m_requestTypeVerKey;
   }

   @Override
   public void setRequestTypeVersionKey(RepositoryId requestTypeVerKey)
   {
      m_requestTypeVerKey = requestTypeVerKey;
   }

   @Override
   public RepositoryId getGlobalStartVersionKey()
   {
      if (m_globalStartVerKey == null)
      {
         m_globalStartVerKey = ObjectId.UNKNOWN_OPERATION_ID.getRepositoryId();
      }
      return m_globalStartVerKey;
   }

   @Override
   public void setGlobalStartVersionKey(RepositoryId globalStartVerKey)
   {
      m_globalStartVerKey = globalStartVerKey;
   }

   @Override
   public RepositoryId getCallerVersionKey()
   {
      if (m_callerVerKey == null)
      {
         m_callerVerKey = ObjectId.UNKNOWN_OPERATION_ID.getRepositoryId();
      }
      return m_callerVerKey;
   }

   @Override
   public void setCallerVersionKey(RepositoryId callerVerKey)
   {
      m_callerVerKey = callerVerKey;
   }

   @Override
   public void setUniqueOdsId(String uniqueOdsId)
   {
      m_uniqueOdsId = uniqueOdsId;
   }

   @Override
   public void setCompletedCount(int completedCount)
   {
      m_completedCount = completedCount;
   }

   @Override
   public void setFailureCount(int failureCount)
   {
      m_failureCount = failureCount;
   }

   @Override
   public void setMaxResponse(long maxResponse)
   {
      m_maxResponse = maxResponse;
   }

   @Override
   public void setMinResponse(long minResponse)
   {
      m_minResponse = minResponse;
   }

   @Override
   public void setTotalResponse(long totalResponse)
   {
      m_totalResponse = totalResponse;
   }

   @Override
   public void setMaxSelf(long maxSelf)
   {
      m_maxSelf = maxSelf;
   }

   @Override
   public void setMinSelf(long minSelf)
   {
      m_minSelf = minSelf;
   }

   @Override
   public void setTotalSelf(long totalSelf)
   {
      m_totalSelf = totalSelf;
   }

   @Override
   public String getUniqueOdsId()
   {
      return m_uniqueOdsId;
   }

   @Override
   public int getCompletedCount()
   {
      return m_completedCount;
   }

   @Override
   public int getFailureCount()
   {
      return m_failureCount;
   }

   @Override
   public long getMaxResponse()
   {
      return m_maxResponse;
   }

   @Override
   public long getMinResponse()
   {
      return m_minResponse;
   }

   @Override
   public long getTotalResponse()
   {
      return m_totalResponse;
   }

   @Override
   public long getMaxSelf()
   {
      return m_maxSelf;
   }

   @Override
   public long getMinSelf()
   {
      return m_minSelf;
   }

   @Override
   public long getTotalSelf()
   {
      return m_totalSelf;
   }

   /**
    * Extract repository id from the given object.
    * 
    * @param id
    *           object id
    * @return repository id
    */
   static RepositoryId getRepId(Object id)
   {
      // A null id passes through as null, and the version-key getters later turn it into the
      // unknown operation id. A non-null id that does not implement IRepositoryId fails with
      // ClassCastException.
      return id == null ? null : ((IRepositoryId) id).getRepositoryId();
   }

   /**
    * Set the various metric ID keys.
    * 
    * @param metricInfo
    *           The data for this metric collection.
    */
   public void setMetricIds(MetricInfo metricInfo)
   {
      // The request type version key must be set before the last line, because the unique id is
      // built from its bytes. A null requestTypeStartOperationId gives the unknown operation id.
      setGlobalStartVersionKey(getRepId(metricInfo.globalStartOperationId));
      setRequestTypeVersionKey(getRepId(metricInfo.requestTypeStartOperationId));
      setCallerVersionKey(getRepId(metricInfo.callerOperationId));
      setUniqueOdsId(GUID.generateUniqueID(getRequestTypeVersionKey().getBytes()));
   }

   /**
    * Add the metric data the the aggregation for this endpoint.
    * 
    * @param info
    *           The data for this metric collection.
    */
   public boolean aggregate(MetricInfo info)
   {
      // The whole update runs under this object's monitor, so concurrent samples never interleave.
      // The subclass hooks below also run while holding it.
      synchronized (this)
      {
         if (!m_shouldAggregate)
         {
            return false;
         }
         // Counts every accepted sample, fault or not. recordMetric uses this count to decide
         // whether there is anything to send.
         ++m_completedCount;
         // Example: samples of 100 then 300 give count 2, total 400, max 300 and min 100. The
         // totals are plain long sums.
         m_totalResponse += info.responseTime;
         if (info.responseTime > m_maxResponse)
         {
            m_maxResponse = info.responseTime;
         }
         if (info.responseTime < m_minResponse)
         {
            m_minResponse = info.responseTime;
         }
         m_totalSelf += info.selfTime;
         if (info.selfTime > m_maxSelf)
         {
            m_maxSelf = info.selfTime;
         }
         if (info.selfTime < m_minSelf)
         {
            m_minSelf = info.selfTime;
         }
         // A fault is counted on top of its completion, so for data added here failureCount never
         // exceeds completedCount.
         if (info.isFault)
         {
            ++m_failureCount;
         }
         // The hooks run after the base counters are updated, and only for accepted samples.
         aggregateTierMetrics(info);
         aggregateLinkMetrics(info);
         return true;
      }
   }

   /** Calculate the tier level data for the provided metric data. */
   public void aggregateTierMetrics(MetricInfo info)
   {
   }

   /**
    * Empty hook, like aggregateTierMetrics. aggregate calls it under the lock for every accepted
    * sample.
    */
   public void aggregateLinkMetrics(MetricInfo info)
   {
   }

   /** Create the metric to be sent out. */
   public abstract MetricBase createMetricToSend();

   /**
    * RequestTypeMetric's version clears m_shouldAggregate whenever it returns true.
    */
   public abstract boolean suspendMetricToSend();

   /**
    * Save the current state of the accumulated data.
    */
   protected MetricBase recordMetric(MetricBase metric)
   {
      // With no accepted samples this returns null and leaves m_shouldAggregate set, so the metric
      // keeps collecting and nothing is sent.
      if (m_completedCount == 0)
      {
         return null;
      }

      // copy the local data to the given metric
      metric.setCompletedCount(m_completedCount);
      metric.setTotalResponse(m_totalResponse);
      metric.setTotalSelf(m_totalSelf);
      metric.setFailureCount(m_failureCount);
      metric.setMaxResponse(m_maxResponse);
      metric.setMinResponse(m_minResponse);
      metric.setMaxSelf(m_maxSelf);
      metric.setMinSelf(m_minSelf);
      // Only the version keys and the unique id are copied. The target keeps its own identity
      // keys, which start at the unknown repository id.
      metric.setCallerVersionKey(m_callerVerKey);
      metric.setGlobalStartVersionKey(m_globalStartVerKey);
      metric.setRequestTypeVersionKey(m_requestTypeVerKey);
      metric.setUniqueOdsId(m_uniqueOdsId);
      // recordMetric takes no lock itself. RequestTypeMetric.createMetricToSend calls it inside
      // synchronized(this), so no sample can land between the copies and this freeze.
      m_shouldAggregate = false;
      return metric;
   }

   /**
    * Return a string representation of this object's state.
    * 
    * @return a string representation of this object's state.
    */
   @Override
   public String toString()
   {
      // Goes through the getters, so a null version key is printed as the unknown operation id and
      // is also replaced by it.
      return "globalStartID=" + getGlobalStartVersionKey() + " ,requestTypeID=" + getRequestTypeVersionKey() + " ,callerID=" + getCallerVersionKey() + " ,completedCount=" + getCompletedCount() + " ,failureCount=" + getFailureCount() + " ,maxResponse=" + getMaxResponse() + " ,minResponse=" + getMinResponse() + " ,totalResponse=" + getTotalResponse();
   }
}
