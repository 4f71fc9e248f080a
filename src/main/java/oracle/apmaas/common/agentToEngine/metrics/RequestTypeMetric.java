/*
 * Aggregates request-type samples. On top of the base counts it keeps totals and min/max of
 * database, application server and external time, and it feeds each response time into a
 * percentile digest. The digest comes from a TDigestHolder keyed by the request-type version key,
 * so setMetricIds needs to run before the first aggregate. Once the holder is archived,
 * suspendMetricToSend returns true and freezes the metric. createMetricToSend then copies all
 * counters into a new holder-less RequestTypeMetric and evaluates the 25th to 99th percentiles.
 * TDigestHolder keeps active and archived digests in two concurrent maps.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.utility.percentile.ArrayTDigest;

/**
 * Metric associated with an requestType.
 */
public class RequestTypeMetric extends MetricBase implements IRequestTypeMetric, Cloneable
{
   private RepositoryId m_callerRequestTypeIdKey = RepositoryId.UNKNOWN_REPOS_ID;
   private RepositoryId m_callerRequestTypeVerKey = RepositoryId.UNKNOWN_REPOS_ID;
   /**
    * Same sentinel scheme as the base class: the first sample replaces both max and min for each
    * tier.
    */
   private long m_maxAppServer = Long.MIN_VALUE;
   private long m_minAppServer = Long.MAX_VALUE;
   private long m_totalAppServer = 0;
   private long m_maxDatabase = Long.MIN_VALUE;
   private long m_minDatabase = Long.MAX_VALUE;
   private long m_totalDatabase = 0;
   private long m_maxExternal = Long.MIN_VALUE;
   private long m_minExternal = Long.MAX_VALUE;
   private long m_totalExternal = 0;
   /**
    * Fetched from the holder on the first tier aggregation and kept for the object's life. Samples
    * therefore keep going to the same digest even after the holder archives it.
    */
   private ArrayTDigest tDigest = null;
   /**
    * -1 marks a percentile that was never computed. A copy made by createMetricToSend holds
    * evaluated values here and has no digest of its own.
    */
   private long m_percentile99ResponseTime = -1L;
   private long m_percentile95ResponseTime = -1L;
   private long m_percentile75ResponseTime = -1L;
   private long m_percentile50ResponseTime = -1L;
   private long m_percentile25ResponseTime = -1L;
   /**
    * Shared by every metric built with the same holder. A metric built without one creates a
    * private holder on first aggregation.
    */
   private TDigestHolder tDigestHolder;
   public static final int BYTE_SIZE = 464;

   /**
    * Constructor without a t-digest holder; one is created on first aggregation.
    *
    * @see #RequestTypeMetric(TDigestHolder)
    */
   @Deprecated
   public RequestTypeMetric()
   {
      // A null holder makes aggregateTierMetrics create a private TDigestHolder. Nothing in this
      // class archives it, so suspendMetricToSend returns false for such a metric.
      this(null);
   }

   /**
    * Constructor that accepts a t-digest holder for re-usability.
    * @param tDigestHolder should be accessible such that after each call to archive(), a new tDigest aggregate is returned (unique from previously returned aggregates).
    */
   public RequestTypeMetric(TDigestHolder tDigestHolder)
   {
      this.tDigestHolder = tDigestHolder;
   }

   @Override
   public void aggregateTierMetrics(MetricInfo info)
   {
      // Re-entrant: aggregate already holds this monitor when it calls here, and the lock also
      // covers direct calls.
      synchronized (this)
      {
         // Example: database times of 20 then 50 give total 70, max 50 and min 20. Application
         // server and external times follow the same steps.
         m_totalDatabase += info.databaseTime;
         if (info.databaseTime > m_maxDatabase)
         {
            m_maxDatabase = info.databaseTime;
         }
         if (info.databaseTime < m_minDatabase)
         {
            m_minDatabase = info.databaseTime;
         }
         m_totalAppServer += info.appServerTime;
         if (info.appServerTime > m_maxAppServer)
         {
            m_maxAppServer = info.appServerTime;
         }
         if (info.appServerTime < m_minAppServer)
         {
            m_minAppServer = info.appServerTime;
         }
         m_totalExternal += info.externalTime;
         if (info.externalTime > m_maxExternal)
         {
            m_maxExternal = info.externalTime;
         }
         if (info.externalTime < m_minExternal)
         {
            m_minExternal = info.externalTime;
         }
         if (tDigestHolder == null)
         {
            tDigestHolder = new TDigestHolder();
         }
         if (tDigest == null)
         {
            // The digest is keyed by the request type version key string. Metrics with the same
            // key and holder share one digest. Before setMetricIds the key is the unknown
            // operation id.
            tDigest = tDigestHolder.get(getRequestTypeVersionKey().toString());
         }
         // Several metrics with the same key and holder may share this digest, so adds lock on the
         // digest itself and not only on this metric.
         synchronized (tDigest)
         {
            // The digest takes ints, so a response time above Integer.MAX_VALUE, such as
            // 3,000,000,000, is clamped to 2,147,483,647.
            tDigest.add(info.responseTime > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)info.responseTime);
         }
      }
   }

   @Override
   public void setMetricIds(MetricInfo metricInfo)
   {
      // The superclass runs first, so the unique id is built from the request-type version key
      // before the caller request-type key is set.
      super.setMetricIds(metricInfo);
      setCallerRequestTypeVersionKey(getRepId(metricInfo.callerRequestTypeId));
   }

   @Override
   public boolean suspendMetricToSend()
   {
      synchronized (this)
      {
         // Nothing to send yet: either no sample was accepted or no digest was created.
         if (getCompletedCount() == 0 || tDigest == null)
         {
            return false;
         }
         // Waits until the holder's archive map holds this exact digest, that is, until
         // TDigestHolder.archive has moved it out of the active map.
         if (tDigestHolder != null && !tDigestHolder.isArchived(tDigest))
         {
            return false;
         }
         // Freezes aggregation so the counters and digest stay unchanged between this call and
         // createMetricToSend.
         m_shouldAggregate = false;
         return true;
      }
   }

   @Override
   public MetricBase createMetricToSend()
   {
      RequestTypeMetric metricToSend;
      // The copy target has no holder and never aggregates, so its percentiles are only the values
      // set below.
      RequestTypeMetric newRequestTypeMetric = new RequestTypeMetric(null);
      synchronized (this)
      {
         // recordMetric copies the base counters and freezes this metric. When no sample was
         // accepted it returns null, and then no tier data or percentiles are evaluated.
         metricToSend = (RequestTypeMetric) recordMetric(newRequestTypeMetric);
         if (metricToSend == null)
         {
            return metricToSend;
         }
         metricToSend.setCallerRequestTypeVersionKey(m_callerRequestTypeVerKey);
         metricToSend.setTotalAppServer(m_totalAppServer);
         metricToSend.setMaxAppServer(m_maxAppServer);
         metricToSend.setMinAppServer(m_minAppServer);
         metricToSend.setTotalDatabase(m_totalDatabase);
         metricToSend.setMaxDatabase(m_maxDatabase);
         metricToSend.setMinDatabase(m_minDatabase);
         metricToSend.setTotalExternal(m_totalExternal);
         metricToSend.setMaxExternal(m_maxExternal);
         metricToSend.setMinExternal(m_minExternal);
         if (tDigest != null)
         {
            // Locked on its own, as where samples are added: another metric may share it.
            synchronized (tDigest)
            {
               // Each quantile is evaluated from the digest and rounded to a whole time value.
               metricToSend.setPercentile25ResponseTime(Math.round(tDigest.evaluate(.25f)));
               metricToSend.setPercentile50ResponseTime(Math.round(tDigest.evaluate(.5f)));
               metricToSend.setPercentile75ResponseTime(Math.round(tDigest.evaluate(.75f)));
               metricToSend.setPercentile95ResponseTime(Math.round(tDigest.evaluate(.95f)));
               metricToSend.setPercentile99ResponseTime(Math.round(tDigest.evaluate(.99f)));
            }
         }
         else
         {
            // No digest means this object never aggregated a tier sample, for example because it
            // is itself a copy. Its stored percentiles are passed on, and they are -1 if never
            // set.
            metricToSend.setPercentile25ResponseTime(m_percentile25ResponseTime);
            metricToSend.setPercentile50ResponseTime(m_percentile50ResponseTime);
            metricToSend.setPercentile75ResponseTime(m_percentile75ResponseTime);
            metricToSend.setPercentile95ResponseTime(m_percentile95ResponseTime);
            metricToSend.setPercentile99ResponseTime(m_percentile99ResponseTime);
         }
      }
      return metricToSend;
   }

   @Override
   public RepositoryId getCallerRequestTypeIdentityKey()
   {
      if (m_callerRequestTypeIdKey == null)
      {
         m_callerRequestTypeIdKey = ObjectId.UNKNOWN_OPERATION_ID.getRepositoryId();
      }
      return m_callerRequestTypeIdKey;
   }

   @Override
   public void setCallerRequestTypeIdentityKey(RepositoryId callerRequestTypeIdKey)
   {
      m_callerRequestTypeIdKey = callerRequestTypeIdKey;
   }

   @Override
   public RepositoryId getCallerRequestTypeVersionKey()
   {
      // Returns the raw field, unlike the other key getters, so this may be null after
      // setMetricIds with a null caller request-type id.
      return m_callerRequestTypeVerKey;
   }

   @Override
   public void setCallerRequestTypeVersionKey(RepositoryId callerRequestTypeVerKey)
   {
      m_callerRequestTypeVerKey = callerRequestTypeVerKey;
   }

   @Override
   public void setMaxAppServer(long maxAppServer)
   {
      m_maxAppServer = maxAppServer;
   }

   @Override
   public void setMinAppServer(long minAppServer)
   {
      m_minAppServer = minAppServer;
   }

   @Override
   public void setTotalAppServer(long totalAppServer)
   {
      m_totalAppServer = totalAppServer;
   }

   @Override
   public void setMaxDatabase(long maxDatabase)
   {
      m_maxDatabase = maxDatabase;
   }

   @Override
   public void setMinDatabase(long minDatabase)
   {
      m_minDatabase = minDatabase;
   }

   @Override
   public void setTotalDatabase(long totalDatabase)
   {
      m_totalDatabase = totalDatabase;
   }

   @Override
   public void setMaxExternal(long maxExternal)
   {
      m_maxExternal = maxExternal;
   }

   @Override
   public void setMinExternal(long minExternal)
   {
      m_minExternal = minExternal;
   }

   @Override
   public void setTotalExternal(long totalExternal)
   {
      m_totalExternal = totalExternal;
   }

   @Override
   public long getMaxAppServer()
   {
      return m_maxAppServer;
   }

   @Override
   public long getMinAppServer()
   {
      return m_minAppServer;
   }

   @Override
   public long getTotalAppServer()
   {
      return m_totalAppServer;
   }

   @Override
   public long getMaxDatabase()
   {
      return m_maxDatabase;
   }

   @Override
   public long getMinDatabase()
   {
      return m_minDatabase;
   }

   @Override
   public long getTotalDatabase()
   {
      return m_totalDatabase;
   }

   @Override
   public long getMaxExternal()
   {
      return m_maxExternal;
   }

   @Override
   public long getMinExternal()
   {
      return m_minExternal;
   }

   @Override
   public long getTotalExternal()
   {
      return m_totalExternal;
   }

   @Override
   public long getPercentile99ResponseTime()
   {
      return m_percentile99ResponseTime;
   }

   @Override
   public void setPercentile99ResponseTime(long percentile99ResponseTime)
   {
      m_percentile99ResponseTime = percentile99ResponseTime;
   }

   @Override
   public long getPercentile95ResponseTime()
   {
      return m_percentile95ResponseTime;
   }

   @Override
   public void setPercentile95ResponseTime(long percentile95ResponseTime)
   {
      m_percentile95ResponseTime = percentile95ResponseTime;
   }

   @Override
   public long getPercentile75ResponseTime()
   {
      return m_percentile75ResponseTime;
   }

   @Override
   public void setPercentile75ResponseTime(long percentile75ResponseTime)
   {
      m_percentile75ResponseTime = percentile75ResponseTime;
   }

   @Override
   public long getPercentile50ResponseTime()
   {
      return m_percentile50ResponseTime;
   }

   @Override
   public void setPercentile50ResponseTime(long percentile50ResponseTime)
   {
      m_percentile50ResponseTime = percentile50ResponseTime;
   }

   @Override
   public long getPercentile25ResponseTime()
   {
      return m_percentile25ResponseTime;
   }

   @Override
   public void setPercentile25ResponseTime(long percentile25ResponseTime)
   {
      m_percentile25ResponseTime = percentile25ResponseTime;
   }

   /**
    * Return a string representation of this object's state.
    *
    * @return a string representation of this object's state.
    */
   @Override
   public String toString()
   {
      return "callerRequestTypeId=" + getCallerRequestTypeVersionKey() + " ," + super.toString() + " ,maxAppServer=" + getMaxAppServer() + " ,minAppServer=" + getMinAppServer() + " ,totalAppServer=" + getTotalAppServer()
            + " ,maxDatabase=" + getMaxDatabase() + " ,minDatabase=" + getMinDatabase() + " ,totalDatabase=" + getTotalDatabase()
            + " ,maxExternal=" + getMaxExternal() + " ,minExternal=" + getMinExternal() + " ,totalExternal=" + getTotalExternal()
            + " ,perc99Resp=" + getPercentile99ResponseTime() + " ,perc95Resp=" + getPercentile95ResponseTime() + " ,perc75Resp=" + getPercentile75ResponseTime()
            + " ,perc50Resp=" + getPercentile50ResponseTime() + " ,perc25Resp=" + getPercentile25ResponseTime();
   }

   public RequestTypeMetric myClone() throws CloneNotSupportedException
   {
      // Shallow copy through Object.clone: the clone shares this metric's holder, digest and key
      // objects, so samples added through either one go to the same digest.
      return (RequestTypeMetric) clone();
   }

   @Override
   protected Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

   public static class TDigestHolder
   {
      /**
       * Holds the digests moved out by archive(). isArchived looks them up, and they stay here
       * until clearArchive.
       */
      private ConcurrentMap<Object, ArrayTDigest> archiveMap = new ConcurrentHashMap<>();
      /**
       * Holds the digests currently receiving samples, one per key string.
       */
      private ConcurrentMap<Object, ArrayTDigest> activeMap = new ConcurrentHashMap<>();

      public ArrayTDigest get(String key)
      {
         ArrayTDigest tDigest = activeMap.get(key);
         if (tDigest != null)
         {
            return tDigest;
         }
         // putIfAbsent settles a race between threads asking for the same key. The losing thread's
         // new digest is discarded, and both threads get the stored one.
         ArrayTDigest existingTDigest = activeMap.putIfAbsent(key, tDigest = new ArrayTDigest());
         if (existingTDigest != null)
         {
            return existingTDigest;
         }
         return tDigest;
      }

      public void archive()
      {
         Iterator<Map.Entry<Object, ArrayTDigest>> it = activeMap.entrySet().iterator();
         while (it.hasNext())
         {
            Map.Entry<Object, ArrayTDigest> en = it.next();
            Object key = en.getKey();
            ArrayTDigest value = en.getValue();
            // An entry moves only if no digest for that key is archived yet. Example: key A was
            // archived earlier and a new A digest is active. Without clearArchive between rounds,
            // the new digest stays active, and its metrics keep getting false from
            // suspendMetricToSend.
            if (archiveMap.putIfAbsent(key, value) == null)
            {
               it.remove();
            }
         }
      }

      public void clearArchive()
      {
         // Drops every archived digest. Metrics still holding one of them then get false from
         // isArchived.
         archiveMap.clear();
      }

      public boolean isArchived(ArrayTDigest tDigest)
      {
         // Scans all archived values and matches by equals.
         return archiveMap.containsValue(tDigest);
      }
   }
}
