/*
 * Base for connection-pool metric sets that fixes the observation type to ConnectionPoolMetric,
 * the same type a single ConnectionPoolMetric reports, and makes clone available to subclasses.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

public abstract class ConnectionPoolMetricSetBase extends ObservationBase implements IConnectionPoolMetricSet, Cloneable
{
  public ObservationTypeEnum getType()
  {
    return ObservationTypeEnum.ConnectionPoolMetric;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
