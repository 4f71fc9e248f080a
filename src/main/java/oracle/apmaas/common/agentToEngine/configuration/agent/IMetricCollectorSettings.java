/*
 * Declares the metric collector settings that pass between agent and engine as JSON. Each getter
 * and setter pair is bound to one key by @JsonProperty, so both directions read and write the same
 * name. It joins IAgentEngine and IConfiguration, so an implementation such as
 * MetricCollectorSettings also carries the shared configuration members. Four int values set
 * timing and log limits, five booleans switch collection features, and two string sets name
 * reports.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.Set;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Metric collector settings exchanged between the agent and the engine.
 */
public interface IMetricCollectorSettings extends IAgentEngine, IConfiguration
{
    /**
     * Key names used by the annotations below, followed by header, which no accessor in this
     * interface declares.
     */
    static final String[] s_fields = new String[] { "reportingInterval", "reportingStartSecond", "reconfigInterval", "maxLogCount",
            "enableUnsolicitedMetric", "enableObjectSizeCollection", "enableJmx", "enableJson", "enableEngine", "enableJsonReport", "enableEngineReport", "header"};
    
    
    @JsonProperty("reportingInterval")
    int getReportingInterval();
    @JsonProperty("reportingInterval")
    void setReportingInterval(int reportingInterval);
    
    @JsonProperty("reportingStartSecond")
    int getReportingStartSecond();
    @JsonProperty("reportingStartSecond")
    void setReportingStartSecond(int reportingStartSecond);
    
    @JsonProperty("reconfigInterval")
    int getReconfigInterval();
    @JsonProperty("reconfigInterval")    
    void setReconfigInterval(int reconfigInterval);
    
    @JsonProperty("maxLogCount")
    int getMaxLogCount();
    @JsonProperty("maxLogCount")
    void setMaxLogCount(int maxLogCount);
    
    @JsonProperty("enableUnsolicitedMetric")
    boolean isEnableUnsolicitedMetric();
    @JsonProperty("enableUnsolicitedMetric")
    void setEnableUnsolicitedMetric(boolean enableUnsolicitedMetric);
    
    @JsonProperty("enableObjectSizeCollection")
    boolean isEnableObjectSizeCollection();
    @JsonProperty("enableObjectSizeCollection")
    void setEnableObjectSizeCollection(boolean enableObjectSizeCollection);

    @JsonProperty("enableJmx")
    boolean isEnableJmx();
    @JsonProperty("enableJmx")
    void setEnableJmx(boolean enableJmx);
    
    @JsonProperty("enableJson")
    boolean isEnableJson();
    @JsonProperty("enableJson")
    void setEnableJson(boolean enableJson);
    
    @JsonProperty("enableEngine")
    boolean isEnableEngine();
    @JsonProperty("enableEngine")
    void setEnableEngine(boolean enableEngine);
        
    /**
     * The two sets hold report names, and the setters take the set itself, so a JSON array of
     * names maps straight onto it.
     */
    @JsonProperty("enableJsonReport")
    Set<String> getEnableJsonReport();
    @JsonProperty("enableJsonReport")
    void setEnableJsonReport(Set<String> enabledJsonReports);
    
    @JsonProperty("enableEngineReport")
    Set<String>  getEnableEngineReport();
    @JsonProperty("enableEngineReport")
    void setEnableEngineReport(Set<String> enabledEngineReports);
}
