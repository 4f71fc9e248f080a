/*
 * Holds the reported state of one agent property as an observation of type AgentState: its name,
 * its value array, its error text, a nullable time and an identity long key. Every setter stores
 * the given reference, so getValue returns the very array that was passed in. Only clone copies
 * the array.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * The state of one agent property, as reported to the engine: its name, values, the error met in
 * applying it and when.
 */
public class AgentPropertyState extends ObservationBase implements IAgentPropertyState, Cloneable
{
    private String m_name;
    private String[] m_value;
    private String m_error;
    private Long m_time;
    private String m_identityLongKey;

    @Override
    public ObservationTypeEnum getType()
    {
        return ObservationTypeEnum.AgentState;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public void setName(String name)
    {
        m_name = name;
    }

    @Override
    public String[] getValue()
    {
        return m_value;
    }

    @Override
    public void setValue(String[] value)
    {
        m_value = value;
    }

    @Override
    public String getError()
    {
        return m_error;
    }

    @Override
    public void setError(String error)
    {
        m_error = error;
    }

    @Override
    public Long getTime()
    {
        return m_time;
    }

    @Override
    public void setTime(Long time)
    {
        m_time = time;
    }

    @Override
    public String getIdentityLongKey()
    {
        return m_identityLongKey;
    }

    @Override
    public void setIdentityLongKey(String identityLongKey)
    {
        m_identityLongKey = identityLongKey;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // The cast is safe because super.clone returns an object of this class; the class
        // implements Cloneable, so the call does not throw.
        AgentPropertyState it = (AgentPropertyState) super.clone();
        // A null value stays null. Otherwise the clone gets its own array, so changing its
        // elements leaves the original untouched, while the strings and the Long are shared.
        if (m_value != null)
            it.m_value = m_value.clone();
        return it;
    }
}
