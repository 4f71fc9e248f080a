/*
 * Maps one resource, given by type and name, to a latency value and the names of the performance
 * factors it uses. Jackson reads it into ResourcePerfMapping and skips unknown keys.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.List;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

/*
    "factors" : [
    {
      "name" : "NORMAL_LATENCY",
      "lowThreshold" : 0,
      "highThreshold" : 10
    }
  ],
  "resources" : [
    {
      "type" : "Database",
      "name" : "...",
      "latency" : 1000,
      "factors" : ["NORMAL_LATENCY"]
    },

 */

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(as=ResourcePerfMapping.class)
public interface IResourcePerfMapping
{
    static final String[] s_fields = new String[] { "type", "name", "latency", "factors" };

    @JsonProperty("type")
    String getType();
    @JsonProperty("type")
    void setType(String type);

    @JsonProperty("name")
    String getName();
    @JsonProperty("name")
    void setName(String name);

    /**
     * latency is a long, unlike the float thresholds in IPerfFactor; the sample uses 1000.
     */
    @JsonProperty("latency")
    long getLatency();
    @JsonProperty("latency")
    void setLatency(long latency);

    /**
     * Plain strings naming IPerfFactor entries, such as NORMAL_LATENCY in the sample.
     */
    @JsonProperty("factors")
    List<String> getFactors();
    @JsonProperty("factors")
    void setFactors(List<String> thresholdNames);
}
