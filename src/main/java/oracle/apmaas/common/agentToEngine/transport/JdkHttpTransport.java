package oracle.apmaas.common.agentToEngine.transport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import oracle.apmaas.common.agentToEngine.base.IObservationSet;
import oracle.apmaas.common.agentToEngine.emaas.BaseService;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.utility.InputStreamCounter;
import oracle.apmaas.common.utility.OutputStreamCounter;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.UriUtil;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;

/**
 * HTTP transport that uses a normal JDK HttpsURLConnection
 */
public class JdkHttpTransport extends BaseHttpTransport
{

    HttpsURLConnection connection;
    BufferedReader bufferedReader;
    String urlPath;
    private int m_readBytes = 0;
    private int m_writtenBytes = 0;
    private int m_sentTime = 0;
    private InputStreamCounter m_inputStreamCounter;

    /**
     * 
     * Get the connection
     * 
     * @return connection
     */
    public HttpsURLConnection getConnection()
    {
        return this.connection;
    }

    /**
     * 
     * Setup a connection based on an input base URL
     * This call is used when the base URL is already setup.
     * 
     * @param baseUrl - base url to be processed
     * @throws Exception - if anything happens
     */
    public void setupConnection( String baseUrl ) throws Exception
    {
        this.urlPath = baseUrl;
        URL url = new URL( null, this.urlPath, new sun.net.www.protocol.https.Handler() );

        if ( !StringUtil.isEmpty( proxyHost ) )
        {
            Proxy proxy = new Proxy( Proxy.Type.HTTP, new InetSocketAddress( proxyHost, proxyPort ) );
            this.connection = (HttpsURLConnection) url.openConnection( proxy );
        }
        else
        {
            this.connection = (HttpsURLConnection) url.openConnection();
        }

        this.connection.setRequestMethod( getHttpMethod() );

        this.connection.setSSLSocketFactory( SSLTrustManager.getSocketFactory() );

        if ( disableHostnameVerification )
        {
            this.connection.setHostnameVerifier( new HostnameVerifier()
            {
                @Override
                public boolean verify( String hostname, SSLSession sslSession )
                {
                    return true;
                }
            } );
        }

        appendHeader( CONTENT_TYPE_HEADER_KEY, CONTENT_TYPE_JSON );

        if ( HTTP_GET_METHOD.equals( getHttpMethod() ) )
        {
            this.connection.setDoOutput( false );
        }
        else
        {
            this.connection.setDoOutput( true );
        }
        this.connection.setDoInput( true );
        this.connection.setConnectTimeout( CON_TIMEOUT );
        this.connection.setReadTimeout( READ_TIMEOUT );
        this.connection.setUseCaches( false );
        this.connection.setAllowUserInteraction( false );
    }

    /**
     * Setup a connection based on a {@link BaseService} object
     * Appends the UrlSuffix to the BaseUrl and sets up the connection.
     * 
     * @param service - service object used to setup the connection
     * @throws Exception - if connection setup fails for any reason.
     */
    @Override
    public void setupConnection( BaseService service ) throws Exception
    {

        this.urlPath = service.getBaseUrl();

        service.appendUrlSuffix();

        setupConnection( this.urlPath );
    }

    /**
     * Appends the given path to the url path being built.
     * 
     * @param toAppend the path to append to the URL
     */
    @Override
    public void appendPath( String toAppend )
    {
        if ( logger.isLoggable( Level.FINEST ) )
        {
            logger.log( Level.FINEST, "Appending path " + toAppend + " to url " + getUrl() );
        }
        this.urlPath = UriUtil.combinePaths( this.urlPath, toAppend );
    }

    /**
     * Appends query parameters to the url path that is being built.
     * 
     * @param queryParams the map of query parameters to add to the url.
     */
    @Override
    public void appendQueryParams( Map<String, String> queryParams )
    {
        try
        {
            String queryString = UriUtil.createQueryString( queryParams );
            this.urlPath = UriUtil.appendQueryString( this.urlPath, queryString );
        }
        catch ( IOException e )
        {
            logger.log( Level.SEVERE, "Error appending query params to url " + this.getUrl(), e );
        }
    }

    /**
     * Appends the request header to the connection being built.
     * 
     * @param name the name of the header
     * @param value the value of the header
     */
    @Override
    public void appendHeader( String name, String value )
    {
        if ( logger.isLoggable( Level.FINEST ) )
        {
            // Header values may carry credentials, so only the name is logged.
            logger.log( Level.FINEST, "Appending header " + name + " for call to " + this.getUrl() );
        }
        this.connection.setRequestProperty( name, value );
    }

    /**
     * 
     * call to invoke sending the message
     * @return true if the request was sent and a response code was received
     */
    @Override
    public boolean invoke()
    {
        try
        {
            IWriteableSet set = getSetToSend();
            long startTime = System.currentTimeMillis();
            if ( set != null )
            {
                OutputStreamCounter out = new OutputStreamCounter( this.connection.getOutputStream() );
                getSetToSend().write( out );

                out.flush();
                out.close();
                if ( set instanceof IObservationSet )
                {
                    m_writtenBytes += out.getCount();
                }
            }
            int status = this.connection.getResponseCode();
            setStatus( status );
            m_sentTime = (int) ( System.currentTimeMillis() - startTime );
        }
        catch ( IOException e )
        {
            logger.log( Level.WARNING, "Error connecting to " + this.urlPath, e );
            return false;
        }
        return true;
    }

    /**
     * 
     * call to set the response stream
     * 
     */
    @Override
    public void setResponseStream()
    {
        try
        {
            // If there's an error code, set the buffered reader to read from the error stream.
            if ( this.connection.getResponseCode() >= 400 )
            {
                m_inputStreamCounter = new InputStreamCounter( null );
                // An error response without a body has no error stream, and so no reader.
                InputStream errorStream = this.connection.getErrorStream();
                this.bufferedReader = errorStream == null ? null : new BufferedReader( new InputStreamReader( errorStream, "UTF-8" ) );
            }
            else
            {
                m_inputStreamCounter = new InputStreamCounter( this.connection.getInputStream() );
                this.bufferedReader = new BufferedReader( new InputStreamReader( m_inputStreamCounter, "UTF-8" ) );
            }
        }
        catch ( IOException e )
        {
            logger.log( Level.WARNING, "Error getting response stream for call to " + this.urlPath, e );
        }
    }

    /**
     * Looks up the response header for the given name
     * 
     * @param headerName the name of the response header
     * @return the value of the response header corresponding to the given header name, otherwise null if not found
     */
    @Override
    public String getResponseHeader( String headerName )
    {
        return this.connection.getHeaderField( headerName );
    }

    /**
     * 
     * Get the json response.
     * @return json format
     */
    @Override
    public JsonNode getResponseJsonNode()
    {
        JsonNode jsonResponse = null;
        int initialCount = m_inputStreamCounter.getCount();
        try
        {
            jsonResponse = OBJECT_MAPPER.readTree( this.bufferedReader );
        }
        catch ( Exception e )
        {
            logger.log( Level.WARNING, "Error deserializing Json response from " + this.urlPath, e );
        }
        logJsonResponse( jsonResponse );

        m_readBytes += ( m_inputStreamCounter.getCount() - initialCount );

        return jsonResponse;
    }

    /**
     * 
     * Read the response string
     * @return string
     */
    @Override
    public String getResponseString()
    {
        StringBuilder sb = new StringBuilder();
        try
        {
            if ( this.bufferedReader != null )
            {
                String line;
                int initialCount = m_inputStreamCounter.getCount();
                while ( ( line = this.bufferedReader.readLine() ) != null )
                {
                    sb.append( line );
                }

                m_readBytes += ( m_inputStreamCounter.getCount() - initialCount );
            }
        }
        catch ( Exception e )
        {
            logger.log( Level.FINE, "Error reading response string from " + this.urlPath, e );
        }
        String response = sb.toString();
        logStringResponse( response );
        return response;
    }

    /**
     * closing the response reader
     */
    @Override
    public void close()
    {
        try
        {
            if ( this.bufferedReader != null )
            {
                this.bufferedReader.close();
            }
        }
        catch ( Exception e )
        {
            logger.log( Level.FINE, "Failed closing the input stream from call to url " + this.urlPath, e );
        }
    }

    /**
     * 
     * Get the url path
     * @return url path
     */
    @Override
    public String getUrl()
    {
        return urlPath;
    }

    /**
     * 
     * Get the response headers
     * @return response headers, or null if there is no connection
     */
    @Override
    public Map<String, List<String>> getResponseHeaders()
    {
        if ( this.connection != null )
        {
            return this.connection.getHeaderFields();
        }
        return null;
    }

    /**
     * 
     * Bytes read
     * @return Bytes read
     */
    @Override
    public int getReadBytesCount()
    {
        return m_readBytes;
    }

    /**
     * 
     * Bytes sent
     * @return Bytes sent
     */
    @Override
    public int getSentBytesCount()
    {
        return m_writtenBytes;
    }

    /**
     * 
     * Get the sent time
     * @return sent time.
     */
    @Override
    public int getSentTime()
    {
        return m_sentTime;
    }
}
