package oracle.apmaas.common.agentToEngine.instance;

/**
 * One error recorded during a request: its message, code, type and, when there is one, the
 * throwable whose stack is reported.
 */
public class RawErrorDetailData
{
    private final String m_errorMessage;
    private final String m_errorCode;
    private final String m_errorType;
    private final Throwable m_throwable;

    public RawErrorDetailData(String errorMessage, String errorCode, String errorType, Throwable throwable)
    {
        m_errorMessage = errorMessage;
        m_errorCode = errorCode;
        m_errorType = errorType;
        m_throwable = throwable;
    }

    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    public String getErrorCode()
    {
        return m_errorCode;
    }

    public String getErrorType()
    {
        return m_errorType;
    }

    public Throwable getThrowable()
    {
        return m_throwable;
    }
}
