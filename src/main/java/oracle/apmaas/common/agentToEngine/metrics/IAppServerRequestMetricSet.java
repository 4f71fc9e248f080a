/*
 * Contract for a set of aggregated request metrics with an epoch, declared without JSON
 * annotations.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

public interface IAppServerRequestMetricSet extends IMetricSet
{
  void setMetricSet(List<AppServerRequestMetric> metrics);

  List<AppServerRequestMetric> getMetricSet();

  public long getMetricEpoch();

  public void setMetricEpoch(long theMetricEpoch);
}
