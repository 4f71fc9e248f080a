/*
 * Implements IVersionTest as a mutable bean on ObservationBase. Each getter returns one field and
 * each setter overwrites it, getType reports VersionTest, and clone hands the copy to the
 * superclass.
 */
package oracle.apmaas.common.agentToEngine.serialization;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

public class VersionTest
        extends ObservationBase
        implements IVersionTest, Cloneable
{
    private String m_name;
    private int m_version;
    /**
     * m_addedIn4 starts as "default", so getAddedIn4 returns that until setAddedIn4 is called.
     * m_name starts as null and m_version as 0.
     */
    private String m_addedIn4 = "default";

    @Override
    public ObservationTypeEnum getType()
    {
        return ObservationTypeEnum.VersionTest;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public void setName(String name)
    {
        this.m_name = name;
    }

    @Override
    public int getVersion()
    {
        return m_version;
    }

    @Override
    public void setVersion(int version)
    {
        this.m_version = version;
    }

    @Override
    public String getAddedIn4()
    {
        return m_addedIn4;
    }

    @Override
    public void setAddedIn4(String value)
    {
        this.m_addedIn4 = value;
    }

    /**
     * Cloneable is declared on this class, which Object.clone requires if the call reaches it.
     * Otherwise it throws CloneNotSupportedException.
     */
    @Override
    protected Object clone()
            throws CloneNotSupportedException
    {
        return super.clone();
    }
}
