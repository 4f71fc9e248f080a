/*
 * A logger setting with a level, a functional area and a class name, always deserialized as
 * LoggerSetting.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(as = LoggerSetting.class)
public interface ILoggerSetting extends IAgentEngine
{
    static final String[] s_fields = {"level", "area", "className"};

    /**
     * The JSON property is "level", although the accessor is named getTraceLevel.
     */
    @JsonProperty("level")
    LoggerLevelEnum getTraceLevel();

    @JsonProperty("level")
    void setTraceLevel(LoggerLevelEnum level);

    /**
     * Read through FunctionalAreaEnum.fromJsonValue, so an unmatched area name becomes UNKNOWN.
     */
    @JsonProperty("area")
    FunctionalAreaEnum getFunctionalArea();

    @JsonProperty("area")
    void setFunctionalArea(FunctionalAreaEnum area);

    @JsonProperty("className")
    String getClassName();

    @JsonProperty("className")
    void setClassName(String className);
}
