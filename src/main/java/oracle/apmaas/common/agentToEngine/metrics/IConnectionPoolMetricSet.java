/*
 * Batches connection pool samples under one epoch value: the list is written and read under the
 * JSON key "set", and the "epoch" key comes from IMetricSet.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IConnectionPoolMetricSet extends IMetricSet, IAgentEngine {

  public static final String[] s_fields = 
  { "epoch"
  , "set"
  };
  
  @JsonProperty(value="set")
  public void setMetricSet(List<ConnectionPoolMetric> metricSet);
  
  @JsonProperty(value="set")
  public List<ConnectionPoolMetric> getMetricSet();
  
}
