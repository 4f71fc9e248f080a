/*
 * Declares the common contract of agent configurations and their polymorphic JSON form. The "type"
 * property holds one of the listed names, and the reader builds the class mapped to it. getType is
 * left out of JSON, so the enum takes no part in this choice.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.common.agentToEngine.configuration.agent.servlet.AkkaConfiguration;
import oracle.apmaas.common.agentToEngine.configuration.agent.servlet.BrowserAgentConfiguration;
import oracle.apmaas.common.agentToEngine.configuration.agent.servlet.PathFormatConfiguration;
import oracle.apmaas.common.agentToEngine.configuration.agent.servlet.ServletConfiguration;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonSubTypes;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Type names must match exactly, including the mixed-case "MetricCollector"; a name not listed
 * here cannot be resolved to a class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY,  property="type")
@JsonSubTypes(
{ @JsonSubTypes.Type(value = TraceSettings.class, name = "trace"), 
  @JsonSubTypes.Type(value = PropertySettings.class, name = "property"),
  @JsonSubTypes.Type(value = ServletConfiguration.class, name = "servlet"),
  @JsonSubTypes.Type(value = BrowserAgentConfiguration.class, name = "browseragent"),
  @JsonSubTypes.Type(value = AkkaConfiguration.class, name = "akka"),
  @JsonSubTypes.Type(value = MetricCollectorSettings.class, name="MetricCollector"),
  @JsonSubTypes.Type(value = InstanceSettings.class, name="instance"),
  @JsonSubTypes.Type(value = EntryPointSettings.class, name="entrypoint"),
  @JsonSubTypes.Type(value = PathFormatConfiguration.class, name="pathformat"),
  @JsonSubTypes.Type(value = ResourceConfiguration.class, name="resourceconfig")})
public interface IConfiguration
{
    @JsonIgnore
    ConfigurationTypeEnum getType();
    
    @JsonProperty("header")
    IConfigurationHeader getHeader();
    @JsonProperty("header")
    void setHeader(IConfigurationHeader header);
}
