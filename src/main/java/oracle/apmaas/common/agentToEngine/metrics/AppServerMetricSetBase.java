/*
 * Base for AppServer metric sets that fixes the observation type to AppServerMetric and exposes
 * clone to subclasses by delegating to the superclass clone.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

public abstract class AppServerMetricSetBase extends ObservationBase implements IAppServerMetricSet, Cloneable
{
  public ObservationTypeEnum getType()
  {
    return ObservationTypeEnum.AppServerMetric;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
