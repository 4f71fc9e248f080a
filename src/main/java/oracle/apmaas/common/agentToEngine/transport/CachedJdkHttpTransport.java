package oracle.apmaas.common.agentToEngine.transport;

/**
 * Performs some crude caching in support of logging.
 */
public class CachedJdkHttpTransport extends JdkHttpTransport
{
    private String m_response; // The cached response.
    
    /**
     * Clears the cached response before delegating.
     * 
     * @see ITransportImplementation#setResponseStream() 
     */
    @Override
    public void setResponseStream()
    {
        // Cleared first so that a new response stream is never answered with the previous call's
        // text.
        m_response = null;
        super.setResponseStream();
    }

    /**
     * Returns the cached response.  If there is none requests it once from the subclass implementation.
     * @return the response from the HTTP endpoint of this transport.
     */
    @Override
    public String getResponseString()
    {
        // A null result is not cached, so each call asks super again until it returns a non-null
        // value.
        if(m_response == null)
        {
            m_response = super.getResponseString();
        }
        return m_response;
    }
}
