/*
 * A list-backed set of configurations with its own timestamp and a stored size count. Entries may
 * be appended freely or replaced per type by header timestamp. Both add methods require a header.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.util.ArrayList;
import java.util.Collection;

public class ConfigurationSet extends ConfigurationSetBase
{
    private Collection<IConfiguration> m_configurations;
    private long                       m_timestamp;
    /**
     * Refreshed by both add methods and by the base write; setConfigurations and clear leave it
     * unchanged.
     */
    private int                        m_size;

    public ConfigurationSet()
    {
        m_configurations = new ArrayList<IConfiguration>();
        m_timestamp = System.currentTimeMillis();
    }

    public void addConfiguration(IConfiguration configuration)
    {
        // ConfigurationBase never returns null here, but other IConfiguration implementations may.
        if (configuration.getHeader() == null)
        {
            throw new IllegalArgumentException("The specified configuration does not have its configuration header set.");
        }
        m_configurations.add(configuration);
        m_size = m_configurations.size();
    }

    /**
     * Replaces the configuration of the same type when the new header timestamp is later. An older
     * or equal one is not added, so the existing entry stays alone.
     */
    public void addOrReplaceConfiguration(IConfiguration configuration)
    {
        IConfiguration toRemove = null;

        if (configuration.getHeader() == null)
        {
            throw new IllegalArgumentException("The specified configuration does not have its configuration header set.");
        }

        // Only the first entry of the same type is checked. A newer header replaces that entry,
        // and an older or equal one ends the call without adding. For example, an existing Trace
        // at 100 is replaced by a new one at 200, but a new one at 100 is dropped. With no entry
        // of that type, the new one is appended.
        for (IConfiguration config : m_configurations)
        {
            if (!config.getType().equals(configuration.getType()))
            {
                continue;
            }
            IConfigurationHeader header = configuration.getHeader();
            if (header != null && header.getTimestamp() > config.getHeader().getTimestamp())
            {
                toRemove = config;
                break;
            }
            return;
        }
        if (toRemove != null)
        {
            m_configurations.remove(toRemove);
        }

        m_configurations.add(configuration);
        m_size = m_configurations.size();

    }

    public void setTimestamp(long ts)
    {
        m_timestamp = ts;
    }

    public Collection<IConfiguration> getConfigurations()
    {
        return (m_configurations);
    }

    public void setConfigurations(Collection<IConfiguration> configurations)
    {
        m_configurations = configurations;
    }

    public long getTimestamp()
    {
        return (m_timestamp);
    }

    public int getSize()
    {
        return (m_size);
    }

    public void setSize(int size)
    {
        m_size = size;
    }

    public void clear()
    {
        m_configurations.clear();
    }
}
