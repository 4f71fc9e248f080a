/*
 * A configuration header whose timestamp defaults to the creation time in milliseconds, until JSON
 * or a caller sets it.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

public class ConfigurationHeader implements IConfigurationHeader
{
    long m_timestamp = System.currentTimeMillis();

    public void setTimestamp(long timestamp)
    {
        m_timestamp = timestamp;
    }

    public long getTimestamp()
    {
        return (m_timestamp);
    }
}
