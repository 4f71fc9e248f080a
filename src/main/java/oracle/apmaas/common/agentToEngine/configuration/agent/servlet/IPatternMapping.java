/*
 * JSON contract for a path pattern mapping, deserialized as PatternMapping, with a pattern string,
 * a format string, a flag for including the query string, and a format type. The Pattern and
 * MessageFormat accessors and setup are kept out of JSON, so those values are set only by calls
 * from code, not by deserialization.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent.servlet;

import java.text.MessageFormat;
import java.util.regex.Pattern;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(as = PatternMapping.class)
public interface IPatternMapping extends IAgentEngine {
    String[] s_fields = {"patternString", "formatString", "includeQueryString", "formatType"};

    @JsonProperty("patternString")
    String getPatternString();

    @JsonProperty("patternString")
    void setPatternString(String patternString);

    @JsonProperty("formatString")
    String getFormatString();

    @JsonProperty("formatString")
    void setFormatString(String formatString);

    @JsonProperty("includeQueryString")
    boolean isIncludeQueryString();

    @JsonProperty("includeQueryString")
    void setIncludeQueryString(boolean includeQueryString);

    /**
     * JSON values that are not exact constant names deserialize to UNKNOWN through
     * FormatTypeEnum.fromJsonValue.
     */
    @JsonProperty("formatType")
    FormatTypeEnum getFormatType();

    @JsonProperty("formatType")
    void setFormatType(FormatTypeEnum formatType);

    /**
     * Not read from JSON; stays unset unless code sets it.
     */
    @JsonIgnore
    Pattern getPattern();

    @JsonIgnore
    void setPattern(Pattern pattern);

    @JsonIgnore
    MessageFormat getFormat();

    @JsonIgnore
    void setFormat(MessageFormat format);

    @JsonIgnore
    void setup();
}
