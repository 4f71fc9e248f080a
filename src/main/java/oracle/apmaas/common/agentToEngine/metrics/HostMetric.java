/*
 * Plain holder for one host memory reading: identity and version keys plus total physical and
 * committed virtual memory, set and read through accessors with no checks.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;

public class HostMetric implements IHostMetric
{
  /**
   * Keys stay null until set; the memory values default to zero.
   */
  private RepositoryId m_idKey;
  private RepositoryId m_verKey;
  private long m_totalPhysicalMemory;
  private long m_committedVirtualMemory;

  public RepositoryId getIdentityKey()
  {
    return m_idKey;
  }

  public void setIdentityKey(RepositoryId idKey)
  {
    m_idKey = idKey;
  }

  public RepositoryId getVersionKey()
  {
    return m_verKey;
  }

  public void setVersionKey(RepositoryId verKey)
  {
    m_verKey = verKey;
  }

  public long getTotalPhysicalMemory()
  {
    return m_totalPhysicalMemory;
  }

  /**
   * Stored as given, with no unit conversion.
   */
  public void setTotalPhysicalMemory(long totalPhysicalMemory)
  {
    this.m_totalPhysicalMemory = totalPhysicalMemory;
  }

  public long getCommittedVirtualMemory()
  {
    return m_committedVirtualMemory;
  }

  public void setCommittedVirtualMemory(long committedVirtualMemory)
  {
    this.m_committedVirtualMemory = committedVirtualMemory;
  }
}
