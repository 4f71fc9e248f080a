/*
 * Concrete resource configuration, typed as ResourceManager. It holds the factor and resource
 * mapping lists that Jackson fills from the two JSON arrays, and it skips unknown keys.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.List;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;

/*
"resources" : [
    {
      "type" : "Database",
      "name" : "...",
      "latency" : 1000,
      "factors" : ["NORMAL_LATENCY"]
    },
"factors" : [
    {
      "name" : "NORMAL_LATENCY",
      "lowThreshold" : 0,
      "highThreshold" : 10
    }
  ],

 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceConfiguration extends ConfigurationBase implements IResourceConfiguration
{
    /**
     * Both lists stay null until set, so an array absent from the JSON leaves null, and the
     * getters hand back the stored lists themselves.
     */
    private List<IPerfFactor> factors;
    private List<IResourcePerfMapping> resources;

    @Override
    public ConfigurationTypeEnum getType()
    {
        return ConfigurationTypeEnum.ResourceManager;
    }

    @Override
    public List<IPerfFactor> getFactors()
    {
        return factors;
    }
    @Override
    public void setFactors(List<IPerfFactor> factors)
    {
        this.factors = factors;
    }

    @Override
    public List<IResourcePerfMapping> getResources()
    {
        return resources;
    }
    @Override
    public void setResources(List<IResourcePerfMapping> resources)
    {
        // Stores the list reference without copying.
        this.resources =resources;
    }
}
