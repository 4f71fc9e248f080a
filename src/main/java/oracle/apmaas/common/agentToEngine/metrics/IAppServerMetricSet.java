package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * A set of AppServer metrics.
 *
 * <tt>IAppServerMetric</tt>
 */
public interface IAppServerMetricSet extends IMetricSet, IAgentEngine
{
  /**
   * The serialized field names.
   * <p>
   * epoch: long getMetricEpoch(), set: List<AppServerMetric> getMetricSet()
   */
  public static final String[] s_fields = { "epoch", "set" };
  
  
  /**
   * <code>List<AppServerMetric> metrics</code>
   * <p>
   * Set the list of appServer metrics
   */
  @JsonProperty("set")
  void setMetricSet(List<AppServerMetric> metrics);

  /**
   * Get the list of appServer metrics
   */
  @JsonProperty("set")
  List<AppServerMetric> getMetricSet();
  
}
