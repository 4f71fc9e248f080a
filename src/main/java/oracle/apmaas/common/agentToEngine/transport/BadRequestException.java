package oracle.apmaas.common.agentToEngine.transport;

/**
 * An exception that indicates a request the server could not take or that could not be made,
 * e.g. an HTTP 400 response, a malformed URL or a failed connection.
 */
public class BadRequestException extends ObsTransportException
{

    public BadRequestException( String message )
    {
        super( message );
    }

    public BadRequestException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
