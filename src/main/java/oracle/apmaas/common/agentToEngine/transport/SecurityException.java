package oracle.apmaas.common.agentToEngine.transport;

/**
 * An exception that indicates the server refused the caller's credentials,
 * e.g. an HTTP 401, 403 or 407 response.
 */
public class SecurityException extends ObsTransportException
{

    public SecurityException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
