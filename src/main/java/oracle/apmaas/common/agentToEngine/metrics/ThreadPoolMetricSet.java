/*
 * Bundles an epoch and a list of ThreadPoolMetric entries into one observation, with the type tag
 * supplied by ThreadPoolMetricSetBase. The list is stored and returned by reference, so later
 * changes the caller makes to it show up in this set.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.utils.MetricSetUtils;

/**
 * Concrete implementation class for the set of thread pool metrics
 *  
 *
 */
public class ThreadPoolMetricSet extends ThreadPoolMetricSetBase implements Cloneable
{
  /* The epoch for the set. */ 
  private long m_metricEpoch;
  
  /* container for thread pool metrics */
  private List<ThreadPoolMetric> m_metrics;
  
  @Override
  public void setMetricEpoch(long theMetricEpoch)
  {
    m_metricEpoch = theMetricEpoch;
  }
  
  @Override
  public void setMetricSet(List<ThreadPoolMetric> metrics)
  {
    m_metrics = metrics;
  }

  @Override
  public long getMetricEpoch() 
  {
    return m_metricEpoch;
  }

  @Override
  public List<ThreadPoolMetric> getMetricSet()
  {
    return m_metrics;
  }
  
  @Override 
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("epoch=").append(m_metricEpoch).append(System.getProperty("line.separator"));
    // m_metrics is read directly, so toString needs setMetricSet to have been called first.
    sb.append("size=").append(m_metrics.size()).append(System.getProperty("line.separator"));   
    // One line per metric follows the epoch and size lines, each ending in the platform line
    // separator.
    for (ThreadPoolMetric tpMetric : m_metrics)
    {
      sb.append("ThreadPoolMetric: ").append(tpMetric).append(System.getProperty("line.separator"));
    }   
  
    return sb.toString();
  }
  
  @Override
  protected Object clone() throws CloneNotSupportedException
  { 
    return super.clone();
  }
  
  @Override
  public int size()
  {
    // The count is computed by the shared MetricSetUtils helper from getMetricSet, not by reading
    // m_metrics here.
    return MetricSetUtils.metricSetSize(getMetricSet());
  }
}
