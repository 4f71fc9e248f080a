/*
 * Declares configurationSet as the single JSON property of configuration notifications. s_fields
 * lists that name, and the getter and setter share the annotation, so writing and reading use the
 * same key.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import oracle.apmaas.common.agentToEngine.configuration.agent.ConfigurationSet;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Configuration event
 *
 */
public interface IConfigurationNotification extends IAgentNotification, IAgentEngine
{	
  public static final String[] s_fields = { "configurationSet" };

  @JsonProperty("configurationSet")
  public ConfigurationSet getConfigurationSet();
  @JsonProperty("configurationSet")
  public void setConfigurationSet(ConfigurationSet set);
}
