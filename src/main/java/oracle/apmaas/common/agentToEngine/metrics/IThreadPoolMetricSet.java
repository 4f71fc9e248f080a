/*
 * Batches thread pool samples under one epoch: both list accessors use the JSON key "set", and
 * IMetricSet supplies "epoch".
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IThreadPoolMetricSet extends IMetricSet, IAgentEngine {

  public static final String[] s_fields = 
  { "epoch"
  , "set"
  };
  
  @JsonProperty(value="set")
  public void setMetricSet(List<ThreadPoolMetric> metricSet);
  
  @JsonProperty(value="set")
  public List<ThreadPoolMetric> getMetricSet();
  
}
