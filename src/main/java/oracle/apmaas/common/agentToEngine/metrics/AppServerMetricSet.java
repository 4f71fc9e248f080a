/*
 * Carries a batch of AppServerMetric entries with an epoch value, as an observation whose type
 * comes from AppServerMetricSetBase. toString writes the epoch, the count and each entry on
 * separate lines using the platform line separator, and size delegates to MetricSetUtils. clone
 * builds a new list of cloned entries so copy and original share no entries.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.ArrayList;
import java.util.List;

import oracle.apmaas.common.agentToEngine.utils.MetricSetUtils;

public class AppServerMetricSet extends AppServerMetricSetBase implements Cloneable
{
  private long m_metricEpoch;
  private List<AppServerMetric> m_metrics;

  public void setMetricEpoch(long theMetricEpoch)
  {
    m_metricEpoch = theMetricEpoch;
  }

  public void setMetricSet(List<AppServerMetric> metrics)
  {
    m_metrics = metrics;
  }

  public long getMetricEpoch()
  {
    return m_metricEpoch;
  }

  public List<AppServerMetric> getMetricSet()
  {
    return m_metrics;
  }

  /**
   * Reads the list size, so it throws NullPointerException if setMetricSet was never called.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("epoch=").append(m_metricEpoch).append(System.getProperty("line.separator"));
    sb.append("size=").append(m_metrics.size()).append(System.getProperty("line.separator"));
    for (AppServerMetric appServerMetric : m_metrics)
    {
      sb.append("AppServerMetric: ").append(appServerMetric).append(System.getProperty("line.separator"));
    }
    return sb.toString();
  }

  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    // The copy first holds this set's list reference; it is replaced with a new list before the
    // entries are cloned into it.
    AppServerMetricSet cloneAppServer = (AppServerMetricSet) super.clone();
    List<AppServerMetric> appServerMetricArrayList = new ArrayList<AppServerMetric>(getMetricSet().size());
    cloneAppServer.setMetricSet(appServerMetricArrayList);
    for (AppServerMetric appServerMetric : getMetricSet())
    {
      AppServerMetric appServerclone = (AppServerMetric) appServerMetric.clone();
      appServerMetricArrayList.add(appServerclone);
    }
    cloneAppServer.setMetricSet(appServerMetricArrayList);
    return cloneAppServer;
  }

  @Override
  public int size()
  {
    return MetricSetUtils.metricSetSize(getMetricSet());
  }

}
