/*
 * Declares the resource settings as two lists: named performance factors, and resource mappings
 * whose factors entries name those factors, as NORMAL_LATENCY does in the sample. No
 * @JsonDeserialize appears here, but each list element type names its own concrete class, and
 * unknown keys are ignored.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.List;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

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
public interface IResourceConfiguration extends IConfiguration
{
    static final String[] s_fields = new String[] { "factors", "resources" };

    @JsonProperty("factors")
    List<IPerfFactor> getFactors();
    @JsonProperty("factors")
    void setFactors(List<IPerfFactor> factors);

    @JsonProperty("resources")
    List<IResourcePerfMapping> getResources();
    @JsonProperty("resources")
    void setResources(List<IResourcePerfMapping> resources);
}
