package oracle.apmaas.common.agentToEngine.instance;

/**
 * A base class for operation invocation. 
 *
 */
public abstract class OperationInvocationBase implements IOperationInvocation, Cloneable
{

    /** the id of the error details of this invocation */
    private String m_errorDetailsId;
    
    /**
     * Protected so that subclasses can set the thread id directly without going through
     * setThreadId.
     */
    protected long m_threadId;
    
    
    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Works because the class implements Cloneable; without it Object.clone throws
        // CloneNotSupportedException. The copy is shallow, and for a String and a long that needs
        // nothing more.
        return super.clone();  // primitives are cloned
    }


    /* (non-Javadoc)
     * @see IOperationInvocation#getErrorDetailsId()
     */
    @Override
    public String getErrorDetailsId()
    {
        return m_errorDetailsId;
    }

    /* (non-Javadoc)
     * @see IOperationInvocation#setErrorDetailsId()
     */
    @Override
    public void setErrorDetailsId(String errorDetailsId)
    {
        m_errorDetailsId = errorDetailsId;
    }

    /* (non-Javadoc)
     * @see IOperationInvocation#getThreadId()
     */
    @Override
    public long getThreadId() {
        return m_threadId;
    }


    /* (non-Javadoc)
     * @see IOperationInvocation#setThreadId()
     */
    @Override
    public void setThreadId(long threadId) {
        this.m_threadId = threadId;
    }

    
}
