/*
 * Holds one thread pool's readings (queue length, stuck thread count and total thread count) along
 * with two repository keys for identity and version. Each getter returns exactly what its setter
 * last stored, with no checks or copies, so null keys and negative counts pass through unchanged.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;

/**
 * Container for Thread Pool Metrics
 *
 * 
 */
public class ThreadPoolMetric implements IThreadPoolMetric
{
  private RepositoryId m_idKey;
  private RepositoryId m_verKey;
  /**
   * The counts default to zero until set, so an unset reading looks the same as a real zero.
   */
  private int m_queueLength;
  private int m_stuckCount;
  private int m_threadCount;
  
  @Override
  public RepositoryId getIdentityKey() 
  {
    return m_idKey;
  }

  @Override
  public void setIdentityKey(RepositoryId idKey) 
  {
    m_idKey = idKey;    
  }

  @Override
  public RepositoryId getVersionKey() 
  {
    return m_verKey;
  }

  @Override
  public void setVersionKey(RepositoryId verKey)
  {
    m_verKey = verKey;
  }

  @Override
  public int getQueueLength()
  {
    return m_queueLength;
  }

  @Override
  public void setQueueLength(int queueLength) 
  {
    m_queueLength = queueLength;
  }

  @Override
  public int getStuckThreadCount()
  {
    return m_stuckCount;
  }

  @Override
  public void setStuckThreadCount(int count)
  {
    m_stuckCount = count;
  }

  @Override
  public int getThreadCount()
  {
    return m_threadCount;
  }
  
  @Override
  public void setThreadCount(int count)
  {
    m_threadCount = count;
  }  
}
