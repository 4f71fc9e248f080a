/*
 * Batches link samples under one epoch: the list is read and written under the JSON key "set", and
 * IMetricSet supplies the "epoch" key.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import java.util.List;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface ILinkMetricSet extends IMetricSet, IAgentEngine {

  public static final String[] s_fields = 
  { "epoch"
  , "set"
  };

  @JsonProperty(value="set")
  public List<LinkMetric> getMetricSet();

  @JsonProperty(value="set")
  public void setMetricSet(List<LinkMetric> metricSet);

}
