/*
 * Holds an epoch and a list of AppServerRequestMetric aggregates. Unlike the other metric sets
 * here, it implements its interface directly instead of extending an ObservationBase subclass,
 * reports ObservationTypeEnum.Unknown as its type, and has no clone.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;
import oracle.apmaas.common.agentToEngine.utils.MetricSetUtils;

public class AppServerRequestMetricSet implements IAppServerRequestMetricSet
{
  private long m_metricEpoch;
  private List<AppServerRequestMetric> m_metrics;


  public void setMetricEpoch(long theMetricEpoch)
  {
    m_metricEpoch = theMetricEpoch;
  }

  public void setMetricSet(List<AppServerRequestMetric> metrics)
  {
    m_metrics = metrics;
  }

  public long getMetricEpoch()
  {
    return m_metricEpoch;
  }

  public List<AppServerRequestMetric> getMetricSet()
  {
    return m_metrics;
  }

  /**
   * Throws NullPointerException when setMetricSet was never called, since it reads the list size
   * first.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("epoch=").append(m_metricEpoch).append(System.getProperty("line.separator"));
    sb.append("size=").append(m_metrics.size()).append(System.getProperty("line.separator"));
    for (AppServerRequestMetric appServerRequestMetric : m_metrics)
    {
      sb.append("AppServerRequestMetric: ").append(appServerRequestMetric).append(System.getProperty("line.separator"));
    }
    return sb.toString();
  }

  /**
   * Delegates to MetricSetUtils.metricSetSize as the other sets do, instead of reading the list
   * size directly.
   */
  @Override
  public int size()
  {
    return MetricSetUtils.metricSetSize(getMetricSet());
  }

  public ObservationTypeEnum getType()
  {
    return ObservationTypeEnum.Unknown;
  }
}
