/*
 * Tags every thread pool metric set as a ThreadPoolMetric observation, so code holding an
 * ObservationBase can tell its kind. Subclasses supply the data, and clone is redeclared here so
 * they can chain to it.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * An implementation subclass for the Thread Pool metric set 
 *
 */
public abstract class ThreadPoolMetricSetBase extends ObservationBase implements IThreadPoolMetricSet, Cloneable
{
  @Override
  public ObservationTypeEnum getType()
  {
    return ObservationTypeEnum.ThreadPoolMetric;
  }
  
  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
