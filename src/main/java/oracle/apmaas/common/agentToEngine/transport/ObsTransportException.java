package oracle.apmaas.common.agentToEngine.transport;

import java.net.HttpURLConnection;

/**
 * An exception that is thrown by various JDK or Agent to Engine transport classes.
 *<p>
 * This exceptions can be thrown when the http response code from a BaseService call
 * indicates a parameter or request failure
 */
public class ObsTransportException extends Exception
{

    protected ObsTransportException()
    {
        super();
    }

    public ObsTransportException( String message )
    {
        super( message );
    }

    public ObsTransportException( String message, Throwable cause )
    {
        super( message, cause );
    }

    /**
     * Utility method to create a ObsTransportException based on the response code passed in.
     * 
     * @param msg the message to populate the construct exception cause
     * @param responseCode the http response used to determine the type of ObsTransportException to construct
     * @param exc the exception to be associated with the construct ObsTransportException
     * @return the ObsTransportException created
     */
    public static ObsTransportException buildTransportException( String msg, int responseCode, Exception exc )
    {
        if ( responseCode == HttpURLConnection.HTTP_UNAUTHORIZED || responseCode == HttpURLConnection.HTTP_FORBIDDEN
                || responseCode == HttpURLConnection.HTTP_PROXY_AUTH )
        {
            return new SecurityException( msg, exc );
        }
        else if ( responseCode == HttpURLConnection.HTTP_UNAVAILABLE )
        {
            return new NoServiceAvailableException( msg, exc );
        }
        else
        {
            return new BadRequestException( msg, exc );
        }
    }
}
