/*
 * Names a performance factor, a named band between a low and a high float threshold, as in the
 * NORMAL_LATENCY sample with 0 and 10. ignoreUnknown lets Jackson skip extra keys instead of
 * failing, and @JsonDeserialize makes it build a PerfFactor whenever it reads this interface.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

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
@JsonDeserialize(as = PerfFactor.class)
public interface IPerfFactor
{
    static final String[] s_fields = new String[] { "name", "lowThreshold", "highThreshold" };

    @JsonProperty("name")
    String getName();
    @JsonProperty("name")
    void setName(String name);

    @JsonProperty("lowThreshold")
    float getLowThreshold();
    @JsonProperty("lowThreshold")
    void setLowThreshold(float low);

    @JsonProperty("highThreshold")
    float getHighThreshold();
    @JsonProperty("highThreshold")
    void setHighThreshold(float high);
}
