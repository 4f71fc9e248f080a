/*
 * Instance abridge and halt thresholds, as integers.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IInstanceSettings extends IConfiguration
{
    static final String [] s_fields = {"instanceAbridgeThreshold", "instanceHaltThreshold", "type", "header"};
    
    /**
     * The JSON name is "instanceAbridgeThreshold", while the methods say "Abridged"; s_fields uses
     * the JSON spelling.
     */
    @JsonProperty("instanceAbridgeThreshold")
    void setInstanceAbridgedThreshold(int abridgeThreshold);

    @JsonProperty("instanceAbridgeThreshold")
    int getInstanceAbridgedThreshold();

    @JsonProperty("instanceHaltThreshold")
    void setInstanceHaltThreshold(int haltThreshold);

    @JsonProperty("instanceHaltThreshold")
    int getInstanceHaltThreshold();
}
