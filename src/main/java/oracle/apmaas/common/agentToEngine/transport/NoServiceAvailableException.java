package oracle.apmaas.common.agentToEngine.transport;

/**
 * An exception that indicates no service is available to handle the request,
 * e.g. an HTTP 503 response.
 */
public class NoServiceAvailableException extends ObsTransportException
{

    public NoServiceAvailableException( String message )
    {
        super( message );
    }

    public NoServiceAvailableException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
