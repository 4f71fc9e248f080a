/*
 * Batches request-type samples under one epoch: getMetricSet and setMetricSet share the JSON key
 * "set", and "epoch" is declared by IMetricSet.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IRequestTypeMetricSet extends IMetricSet, IAgentEngine {

  public static final String[] s_fields = 
  { "epoch"
  , "set"
  };

  @JsonProperty(value="set")
  public List<RequestTypeMetric> getMetricSet();

  @JsonProperty(value="set")
  public void setMetricSet(List<RequestTypeMetric> metricSet);

}
