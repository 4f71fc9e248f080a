/*
 * Base for host metric sets that fixes the observation type to HostMetric and makes clone
 * available to subclasses.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

public abstract class HostMetricSetBase extends ObservationBase implements IHostMetricSet, Cloneable
{

  public ObservationTypeEnum getType()
  {
    return ObservationTypeEnum.HostMetric;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
