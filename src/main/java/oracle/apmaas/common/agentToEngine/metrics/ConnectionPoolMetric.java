/*
 * Holds one connection-pool reading as an observation of type ConnectionPoolMetric: identity and
 * version keys, active, leaked and available connection counts, and a connection delay. Every
 * field is set and read through plain accessors with no validation, so values are kept as given,
 * negative counts included. clone is exposed for subclasses and returns the superclass copy.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;
import oracle.apmaas.common.agentToEngine.base.RepositoryId;

public class ConnectionPoolMetric extends ObservationBase implements IConnectionPoolMetric, Cloneable
{
  /**
   * Both keys stay null until their setters are called; no default key is assigned.
   */
  private RepositoryId m_idKey;
  private RepositoryId m_verKey;
  private int m_activeConnection;
  private int m_leakedConnection;
  private int m_availableConnection;
  private long m_connectionDelay;

  public ObservationTypeEnum getType()
  {
    return ObservationTypeEnum.ConnectionPoolMetric;
  }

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

  public int getActiveConnection()
  {
    return m_activeConnection;
  }

  public void setActiveConnection(int activeConnection)
  {
    m_activeConnection = activeConnection;
  }

  public int getLeakedConnection()
  {
    return m_leakedConnection;
  }

  public void setLeakedConnection(int leakedConnection)
  {
    m_leakedConnection = leakedConnection;
  }

  public int getAvailableConnection()
  {
    return m_availableConnection;
  }

  public void setAvailableConnection(int availableConnection)
  {
    m_availableConnection = availableConnection;
  }

  public long getConnectionDelay()
  {
    return m_connectionDelay;
  }

  /**
   * Whatever the caller passes is stored; no unit conversion or range check happens here.
   */
  public void setConnectionDelay(long delay)
  {
    m_connectionDelay = delay;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
