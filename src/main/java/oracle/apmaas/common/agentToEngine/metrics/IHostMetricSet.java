/*
 * Batches host memory samples under one epoch: getMetricSet and setMetricSet share the JSON key
 * "set", while the "epoch" key comes from IMetricSet.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IHostMetricSet extends IMetricSet, IAgentEngine {

  public static final String[] s_fields = 
  { "epoch"
  , "set"
  };
  
  @JsonProperty(value="set")
  public void setMetricSet(List<HostMetric> metricSet);
  
  @JsonProperty(value="set")
  public List<HostMetric> getMetricSet();
  
}
