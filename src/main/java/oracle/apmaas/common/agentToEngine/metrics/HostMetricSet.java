/*
 * Carries an epoch and a list of HostMetric entries as an observation typed by HostMetricSetBase.
 * toString prints the epoch, the count and each entry per line, size goes through MetricSetUtils,
 * and clone adds nothing to the base clone.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.utils.MetricSetUtils;

public class HostMetricSet extends HostMetricSetBase implements Cloneable
{
  private long m_metricEpoch;
  private List<HostMetric> m_metrics;

  public void setMetricEpoch(long theMetricEpoch)
  {
    m_metricEpoch = theMetricEpoch;
  }

  public void setMetricSet(List<HostMetric> metrics)
  {
    m_metrics = metrics;
  }

  public long getMetricEpoch()
  {
    return m_metricEpoch;
  }

  public List<HostMetric> getMetricSet()
  {
    return m_metrics;
  }

  /**
   * Reads the list size first, so it throws NullPointerException before setMetricSet is called.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("epoch=").append(m_metricEpoch).append(System.getProperty("line.separator"));
    sb.append("size=").append(m_metrics.size()).append(System.getProperty("line.separator"));
    // HostMetric defines no toString, so entries print in Object's default form.
    for (HostMetric hMetric : m_metrics)
    {
      sb.append("HostMetric: ").append(hMetric).append(System.getProperty("line.separator"));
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
    return MetricSetUtils.metricSetSize(getMetricSet());
  }
}
