/*
 * A plain data holder for JVM measurements of one application resource. Four repository keys
 * identify the resource and the application server that hosts it, one identity key and one version
 * key for each. Long fields hold heap and non-heap memory sizes, garbage collection counts,
 * percent times and times (overall and for three generations), and CPU time. Every getter returns
 * its field unchanged and every setter overwrites it without checks, and no method reads or
 * changes any other field. No method synchronizes, so the object is filled by setter calls
 * elsewhere and read back exactly as stored.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;

/**
 *  JVM metrics recorded for a specific disambiguated application resource.
 */
public class JVMMetric
implements IJVMMetric {

    /**
     * The identity key of the application resource associated with
     * these metrics.
     */
    private RepositoryId m_idKey;

    /**
     * The identity key of the application server which included the application.
     */
    private RepositoryId m_appSvrIdKey;

    /**
     * The version key of the application resource associated with these metrics.
     */
    private RepositoryId m_verKey;

    /**
     * The version key of the application server which included the application.
     */
    private RepositoryId m_appSvrVerKey;

    /** Metrics */

    private long m_heapMemInitial = -1;
    /**
     * Starts at 0, unlike the initial and max sizes beside it that start at -1. A
     * getHeapMemoryCommittedSize result of 0 therefore looks the same whether the value was never
     * set or was set to 0.
     */
    private long m_heapMemCommitted;
    /**
     * Also starts at 0, so an unset used size cannot be told apart from a used size that was set
     * to 0.
     */
    private long m_heapMemUsed;
    /**
     * Preset to -1, so getHeapMemoryMaxSize returns -1 until setHeapMemoryMaxSize is called with
     * another value.
     */
    private long m_heapMemMax = -1;

    /**
     * All four non-heap sizes are preset to -1, including committed and used, unlike their heap
     * counterparts. Any of them still at -1 was never set or was set to -1.
     */
    private long m_nHeapMemInitial = -1;
    private long m_nHeapMemCommitted = -1;
    private long m_nHeapMemUsed = -1;
    private long m_nHeapMemMax = -1;

    /** Garbage collection */

    private long m_garbageColCount;
    /**
     * The collection count above starts at 0, while this percent time and the time below start at
     * -1. The setter takes a long, so any fraction of a percent must be dropped before the value
     * reaches this field.
     */
    private long m_garbageCollPercentTime = -1;
    /**
     * Preset to -1, like the percent time, so an unset total time reads as -1 rather than 0.
     */
    private long m_garbageCollTime = -1;

    /**
     * Each generation follows the overall pattern: the count starts at 0 and its percent time and
     * time start at -1.
     */
    private long m_garbageCollGen1Count;
    /**
     * A generation's percent time is stored as a whole long, just like the overall percent time.
     */
    private long m_garbageCollGen1PercentTime = -1 ;
    private long m_garbageCollGen1Time = -1;

    /**
     * Same presets as generation 1: count at 0, percent time and time at -1.
     */
    private long m_garbageCollGen2Count;
    private long m_garbageCollGen2PercentTime = -1;
    private long m_garbageCollGen2Time = -1 ;

    /**
     * Same presets again for generation 3.
     */
    private long m_garbageCollGen3Count;
    private long m_garbageCollGen3PercentTime = -1;
    private long m_garbageCollGen3Time = -1 ;

    /**
     * Has no -1 preset, so getCpuTime returns 0 before any setCpuTime call.
     */
    private long m_cpuTime;

    /**
     * {@inheritDoc}
     */
    @Override
    public RepositoryId getIdentityKey() { return m_idKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIdentityKey(RepositoryId idKey) { m_idKey = idKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public RepositoryId getAppServerIdentityKey() { return m_appSvrIdKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAppServerIdentityKey(RepositoryId idKey) { m_appSvrIdKey = idKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public RepositoryId getVersionKey() { return m_verKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVersionKey(RepositoryId verKey) { m_verKey = verKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public RepositoryId getAppServerVersionKey() { return m_appSvrVerKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAppServerVersionKey(RepositoryId verKey) { m_appSvrVerKey = verKey; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getHeapMemoryInitialSize() { return m_heapMemInitial; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHeapMemoryInitialSize(long initSize) { m_heapMemInitial = initSize; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getHeapMemoryCommittedSize() { return m_heapMemCommitted; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHeapMemoryCommittedSize(long committedSize)  { m_heapMemCommitted = committedSize; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getHeapMemoryUsedSize() { return m_heapMemUsed; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHeapMemoryUsedSize(long usedSize) { m_heapMemUsed = usedSize; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getHeapMemoryMaxSize() { return m_heapMemMax; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setHeapMemoryMaxSize(long maxSize) {  m_heapMemMax = maxSize; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getNonHeapMemoryInitialSize() { return m_nHeapMemInitial; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNonHeapMemoryInitialSize(long initSize) { m_nHeapMemInitial = initSize; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getNonHeapMemoryCommittedSize() { return m_nHeapMemCommitted; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNonHeapMemoryCommittedSize(long committedSize) { m_nHeapMemCommitted = committedSize;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getNonHeapMemoryUsedSize() { return m_nHeapMemUsed; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNonHeapMemoryUsedSize(long usedSize) { m_nHeapMemUsed = usedSize; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getNonHeapMemoryMaxSize() { return m_nHeapMemMax; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNonHeapMemoryMaxSize(long maxSize) { m_nHeapMemMax = maxSize; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionCount() { return m_garbageColCount; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionCount(long count) { m_garbageColCount = count; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionPercentTime() { return m_garbageCollPercentTime;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionPercentTime(long time) { m_garbageCollPercentTime = time; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionTime() { return m_garbageCollTime;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionTime(long time) { m_garbageCollTime = time; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionGen1Count() { return m_garbageCollGen1Count; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionGen1Count(long count) { m_garbageCollGen1Count = count;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionGen1PercentTime() { return m_garbageCollGen1PercentTime;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionGen1PercentTime(long time) { m_garbageCollGen1PercentTime = time; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionGen1Time() { return m_garbageCollGen1Time;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionGen1Time(long time) { m_garbageCollGen1Time = time; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionGen2Count() { return m_garbageCollGen2Count; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionGen2Count(long count) { m_garbageCollGen2Count = count;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionGen2PercentTime() { return m_garbageCollGen2PercentTime;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionGen2PercentTime(long time) { m_garbageCollGen2PercentTime = time; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionGen2Time() { return m_garbageCollGen2Time;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionGen2Time(long time) { m_garbageCollGen2Time = time; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionGen3Count() { return m_garbageCollGen3Count; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionGen3Count(long count) { m_garbageCollGen3Count = count;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionGen3PercentTime() { return m_garbageCollGen3PercentTime;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionGen3PercentTime(long time) { m_garbageCollGen3PercentTime = time; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getGarbageCollectionGen3Time() { return m_garbageCollGen3Time;  }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGarbageCollectionGen3Time(long time) { m_garbageCollGen3Time = time; }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getCpuTime() { return m_cpuTime; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCpuTime(long time) { m_cpuTime = time; }
}
