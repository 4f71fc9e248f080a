/*
 * Batches JVM samples under one epoch: getMetricSet and setMetricSet share the JSON key "set", and
 * "epoch" comes from IMetricSet.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IJVMMetricSet extends IMetricSet, IAgentEngine {

  public static final String[] s_fields = 
  { "epoch"
  , "set"
  };
  
  @JsonProperty(value="set")
  public void setMetricSet(List<JVMMetric> metricSet);
  
  @JsonProperty(value="set")
  public List<JVMMetric> getMetricSet();
  
}
