/*
 * A writable collection of configurations, with a timestamp and size carried as JSON properties.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.Collection;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IConfigurationSet extends IWriteableSet, IAgentEngine
{
    /**
     * Names of the three JSON properties declared below.
     */
    static final String[] s_fields = {"timestamp", "size", "configurations"};

    public void addConfiguration(IConfiguration configuration);

    /**
     * Replaces a same-type entry with an older header timestamp; an older or equal one is not added.
     */
    public void addOrReplaceConfiguration(IConfiguration configuration);

    @JsonProperty("configurations")
    public Collection<IConfiguration> getConfigurations();

    @JsonProperty("configurations")
    public void setConfigurations(Collection<IConfiguration> configurations);

    @JsonProperty("timestamp")
    public long getTimestamp();

    @JsonProperty("timestamp")
    public void setTimestamp(long timestamp);

    @JsonProperty("size")
    public int getSize();

    @JsonProperty("size")
    public void setSize(int size);
}
