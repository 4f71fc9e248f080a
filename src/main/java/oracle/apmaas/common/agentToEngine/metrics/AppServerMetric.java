/*
 * Holds the version key of one AppServer metric entry; clone is Object's field copy, so the clone
 * refers to the same RepositoryId.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;

public class AppServerMetric implements IAppServerMetric, Cloneable
{
  private RepositoryId m_verKey;

  public RepositoryId getVersionKey()
  {
    return m_verKey;
  }

  public void setVersionKey(RepositoryId verKey)
  {
    m_verKey = verKey;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
