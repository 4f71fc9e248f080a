/*
 * Represents one operation call as a node in a tree. Each node carries the operation's repository
 * id, the called instance id, an SQL id, a fault flag, tier, call type, timing values and a JSON
 * fields string, plus a list of child invocations; the error-details id and thread id come from
 * OperationInvocationBase. Callers build the tree through setChildren and read it back through
 * getChildren, which never yields null. clone copies the whole subtree of children recursively but
 * leaves the operation id, strings and enums shared with the original.
 */
package oracle.apmaas.common.agentToEngine.instance;

import java.util.ArrayList;
import java.util.List;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;

/**
 * Class to implement an operationInvocation from the API.
 *
 */
public class OperationInvocation extends OperationInvocationBase implements Cloneable
{
    /** The operation id */
    private RepositoryId m_operationId;

    /** the id of the called instance. */
    private String m_instanceId;

    /** additional info */
    private String m_additionalInfo;

    private String m_sqlId;

    private boolean m_isFault;

    /**
     * The link start is a long, while the link and operation deltas below are ints, so each delta
     * must fit in the int range of about ±2.1 billion.
     */
    private long m_linkStartTime;
    private int m_linkEndDelta;

    private int m_opStartDelta;
    private int m_opEndDelta;
    private int m_selfTime;
    /**
     * Tier and call type start as UNKNOWN and SYNC; their setters assign directly, so passing null
     * stores null.
     */
    private OperationTierEnum m_tier = OperationTierEnum.UNKNOWN;
    private CallTypeEnum m_callType = CallTypeEnum.SYNC;
    /**
     * Never null. It starts empty, setChildren swaps a null argument for a new empty list, and
     * clone installs a fresh list.
     */
    private List<IOperationInvocation> m_children = new ArrayList<IOperationInvocation>();
    private String m_fieldsJson;

    @Override
    public String toString(){
        // Requires the operation id to be set; with m_operationId still null this call throws
        // NullPointerException.
        return m_operationId.toString();
    }

    public final static int BYTE_SIZE = 168;

    /**
     * For setting the operation id.
     * @param theId
     */
    @Override
    public void setOperationId(RepositoryId theId)
    {
        m_operationId = theId;
    }

    @Override
    public void setLinkStartTime(long startTime)
    {
        m_linkStartTime = startTime;
    }

    /**
     *
     * @param endDelta
     */
    @Override
    public void setLinkEndDelta(int endDelta)
    {
        m_linkEndDelta = endDelta;
    }

    @Override
    public void setOpEndDelta(int opEndTimeDelta)
    {
        m_opEndDelta = opEndTimeDelta;
    }

    @Override
    public void setOpStartDelta(int opStartTimeDelta)
    {
        m_opStartDelta = opStartTimeDelta;
    }
    
    /**
     * (non-Javadoc)
     * @see IOperationInvocation#setIsFault(boolean)
     */
    @Override
    public void setIsFault(boolean isFault)
    {
        m_isFault = isFault;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#setCalledInstanceId(java.lang.String)
     */
    @Override
    public void setCalledInstanceId(String instanceId)
    {
        m_instanceId = instanceId;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#setChildren(java.util.List)
     */
    @Override
    public void setChildren(List<IOperationInvocation> children)
    {
        // Replacing null with an empty list is what lets getChildren and clone iterate without a
        // null check.
        if (children == null)
        {
            children = new ArrayList<IOperationInvocation>();
        }
        // The caller's list is kept as is, not copied, so adding to it afterwards changes this
        // node's children.
        m_children = children;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#setAdditionalInfo(java.lang.String)
     */
    @Override
    public void setAdditionalInfo(String info)
    {
        m_additionalInfo = info;
    }


    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getOperationId()
     */
    @Override
    public RepositoryId getOperationId()
    {
        return m_operationId;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getLinkStartTime()
     */
    @Override
    public long getLinkStartTime()
    {
        return m_linkStartTime;
    }


    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getLinkEndDelta()
     */
    @Override
    public int getLinkEndDelta()
    {
        return m_linkEndDelta;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getOpStartDelta()
     */
    @Override
    public int getOpStartDelta()
    {
        return m_opStartDelta;
    }
    
    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getOpEndDelta()
     */
    @Override
    public int getOpEndDelta()
    {
        return m_opEndDelta;
    }
    
    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IOperationInvocation#setSelfTime(int)
     */
    @Override
    public void setSelfTime(int selfTime)
    {
        m_selfTime = selfTime;
    }

    /* (non-Javadoc)
     * @see oracle.apmaas.common.agentToEngine.instance.IOperationInvocation#getSelfTime()
     */
    @Override
    public int getSelfTime()
    {
        return m_selfTime;
    }

    /**
     * Check if the current invocation is a fault or not
     */
    @Override
    public boolean getIsFault()
    {
        return m_isFault;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getCalledInstanceId()
     */
    @Override
    public String getCalledInstanceId()
    {
        return m_instanceId;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getChildren()
     */
    @Override
    public List<IOperationInvocation> getChildren()
    {
        // Returns the live list, so a caller adding or removing entries edits the tree in place.
        return m_children;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getAdditionalInfo()
     */
    @Override
    public String getAdditionalInfo()
    {
        return m_additionalInfo;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#setTier(OperationTierEnum)
     */
    @Override
    public void setTier(OperationTierEnum tier)
    {
        m_tier = tier;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#setCallType(CallTypeEnum)
     */
    @Override
    public void setCallType(CallTypeEnum type)
    {
        m_callType = type;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getTier()
     */
    @Override
    public OperationTierEnum getTier()
    {
        return m_tier;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getCallType()
     */
    @Override
    public CallTypeEnum getCallType()
    {
        return m_callType;
    }

    /**
     * (non-Javadoc)
     * @see IOperationInvocation#setSqlId(java.lang.String)
     */
    @Override
    public void setSqlId(String sqlId)
    {
        m_sqlId = sqlId;
    }
    
    /**
     * (non-Javadoc)
     * @see IOperationInvocation#getSqlId()
     */
    @Override
    public String getSqlId()
    {
        return m_sqlId;
    }

    @Override
    public String getFieldsJson(){
        return m_fieldsJson;
    }

    @Override
    public void setFieldsJson(String json){
        m_fieldsJson = json;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Up to here the copy is shallow: its m_children still points at this node's list.
        OperationInvocation operationInvocation = (OperationInvocation) super.clone(); // primitives are cloned
        ArrayList<IOperationInvocation> operationInvocations = new ArrayList<IOperationInvocation>(getChildren().size());
        // Detaches the copy from the original list before any child is added, so the two trees
        // never share a children list.
        operationInvocation.m_children = operationInvocations;
        // deep copy of the children
        for (IOperationInvocation oper: getChildren())
        {
            OperationInvocationBase operationInvocationClone = null;
            // Each child must be an OperationInvocationBase; any other IOperationInvocation
            // implementation makes this cast throw ClassCastException.
            OperationInvocationBase operationInvocationBase = (OperationInvocationBase)oper;
            // Recurses for OperationInvocation children. For example, a root with two children,
            // one of which has a child, yields four new nodes in total.
            operationInvocationClone = (OperationInvocationBase) operationInvocationBase.clone();
            operationInvocations.add(operationInvocationClone);
        }
        // The list is non-null, so this stores the same list already assigned above.
        operationInvocation.setChildren(operationInvocations);
        operationInvocation.setLinkStartTime(this.getLinkStartTime());
        return operationInvocation;
    }
}
