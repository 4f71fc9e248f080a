/*
 * Holds the host facts an agent reports and derives two keys from them: an identity key and a
 * version key. Setters fill the fields, then computeKeys writes m_idKey and m_verKey. The getters
 * and setIdentityKey/setVersionKey read and overwrite those same two fields. The identity key is
 * built from the agent identity key, the host name and the optional container fields. The version
 * key is built from the agent version key, the new identity key and the OS facts, so OS facts feed
 * only the version key. toString prints the derived keys and host facts, and clone delegates to
 * the superclass clone.
 */
package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * Host information
 */
public class Host extends ObservationBase implements IHost, Cloneable
{
    /**
     * Checks seven fields first and throws IllegalStateException if any is null, before any key is
     * touched. The check covers both agent keys, the host name, architecture, OS name, OS version
     * and processor count. Container type and id are optional.
     */
    public void computeKeys()
    {
        // Compute the Key and Version Key for the host
        if (m_agentIdKey == null || m_agentVerKey == null ||
            m_hostName == null || m_architecture == null ||
            m_osName == null || m_osVersion == null || m_processorCount == null)
        {
            throw new IllegalStateException("Host key computation requires that all values be filled.");
        }

        // Both container fields must be non-null to take this branch; with only one set, the
        // identity falls back to the host name alone. Example: host "web1", type "docker", id
        // "abc" gives the dependent string "web1dockerabc".
        if (m_osContainerType != null && m_osContainerId != null)
        {
            // Containerized host: identity also includes the container type and id
            m_idKey = m_agentIdKey.getDependentId(m_hostName + m_osContainerType + m_osContainerId);
        }
        else
        {
            // Normal host
            m_idKey = m_agentIdKey.getDependentId(m_hostName);
        }

        // Must run after m_idKey is assigned above, since the version key depends on it. The four
        // strings are joined with no separator, e.g. "Linux" + "5.4" + "8" + "x86_64" gives
        // "Linux5.48x86_64".
        m_verKey = m_agentVerKey.getDependentId(m_idKey, m_osName + m_osVersion + m_processorCount + m_architecture);
    }

    @Override
    public String getHostName()
    {
        return m_hostName;
    }

    @Override
    public void setHostName(String name)
    {
        m_hostName = name;
    }

    @Override
    public ObjectId getAgentIdKey()
    {
        return m_agentIdKey;
    }

    @Override
    public void setAgentIdKey(ObjectId agentIdKey)
    {
        m_agentIdKey = agentIdKey;
    }

    @Override
    public ObjectId getAgentVerKey()
    {
        return m_agentVerKey;
    }

    @Override
    public void setAgentVerKey(ObjectId agentVerKey)
    {
        m_agentVerKey = agentVerKey;
    }

    @Override
    public String getArchitecture()
    {
        return m_architecture;
    }

    @Override
    public void setArchitecture(String architecture)
    {
        m_architecture = architecture;
    }

    @Override
    public String getProcessorCount()
    {
        return m_processorCount;
    }

    @Override
    public void setProcessorCount(String processorCount)
    {
        m_processorCount = processorCount;
    }

    @Override
    public String getOSName()
    {
        return m_osName;
    }

    @Override
    public void setOSName(String osName)
    {
        m_osName = osName;
    }

    @Override
    public String getOSVersion()
    {
        return m_osVersion;
    }

    @Override
    public void setOSVersion(String version)
    {
        m_osVersion = version;
    }


    @Override
    public ObjectId getIdentityKey()
    {
        return m_idKey;
    }

    /**
     * Overwrites the key directly; a later computeKeys call replaces it.
     */
    @Override
    public void setIdentityKey(ObjectId key)
    {
        m_idKey = key;
    }

    @Override
    public ObservationTypeEnum getType()
    {
        // Returns Host for every instance, whatever its field values.
        return ObservationTypeEnum.Host;
    }

    @Override
    public ObjectId getVersionKey()
    {
        return m_verKey;
    }

    @Override
    public void setVersionKey(ObjectId verKey)
    {
        m_verKey = verKey;
    }

    @Override
    public String getOSContainerType()
    {
        return m_osContainerType;
    }

    @Override
    public void setOSContainerType(String osContainerType)
    {
        m_osContainerType = osContainerType;
    }

    @Override
    public String getOSContainerId()
    {
        return m_osContainerId;
    }

    @Override
    public void setOSContainerId(String osContainerId)
    {
        m_osContainerId = osContainerId;
    }

    /**
     * Prints the derived keys and host facts but not the agent id or version keys.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("hostIdKey=").append(m_idKey)
          .append(", verKey=").append(m_verKey)
          .append(", hostName=").append(m_hostName)
          .append(", architecture=").append(m_architecture)
          .append(", osName=").append(m_osName)
          .append(", osVersion=").append(m_osVersion)
          .append(", processorCount=").append(m_processorCount)
          .append(", containerType=").append(m_osContainerType)
          .append(", containerId=").append(m_osContainerId);

        return sb.toString();
    }

    /**
     * Protected and delegates entirely to the superclass clone.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Null until computeKeys or setIdentityKey assigns it; m_verKey below follows the same rule.
     */
    private ObjectId m_idKey;
    private ObjectId m_verKey;
    private ObjectId m_agentIdKey;
    private ObjectId m_agentVerKey;
    private String m_hostName;
    private String m_architecture;
    private String m_osName;
    private String m_osVersion;
    /**
     * Kept as text and concatenated as text into the version key input.
     */
    private String m_processorCount;
    private String m_osContainerType;
    private String m_osContainerId;
}
