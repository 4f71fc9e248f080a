/*
 * Common base of the metric set interfaces: an epoch stored under the JSON key "epoch", plus a
 * size that @JsonIgnore keeps out of the JSON.
 */
package oracle.apmaas.common.agentToEngine.metrics;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IMetricSet extends IObservation {
  
  @JsonProperty(value="epoch")
  public long getMetricEpoch();

  @JsonProperty(value="epoch")
  public void setMetricEpoch(long epoch);

  @JsonIgnore
  public int size();
}
