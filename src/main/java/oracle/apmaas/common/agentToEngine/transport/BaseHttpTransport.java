/*
 * Holds state and helpers shared by HTTP transport implementations. The HTTP method, the set to
 * send and the response status are stored here, while the URL and response headers come from the
 * subclass through getUrl and getResponseHeaders. Timeouts, proxy settings and the
 * hostname-verification flag are read from CommonProperty once, when the class loads. toString
 * joins the method, URL, proxy, status and headers into one line, and the log helpers print
 * responses only when FINEST logging is enabled. The byte-count and timing getters return -1
 * unless a subclass overrides them.
 */
package oracle.apmaas.common.agentToEngine.transport;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.property.CommonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonFactory;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;

/**
 * Common utility methods of {@link ITransportImplementation}.
 */
@SuppressWarnings("unused")
public abstract class BaseHttpTransport implements ITransportImplementation
{
    private String httpMethod;
    private IWriteableSet setToSend;
    // Integer.MAX_VALUE marks that no response status has been set yet.
    private int status = Integer.MAX_VALUE;
    /**
     * Both timeouts fall back to 120000 when the property gives no value. They are static final,
     * so a property change after class loading has no effect on them.
     */
    protected static final int READ_TIMEOUT = CommonProperty.getInt("oracle.apmaas.common.transport.readTimeOut", 120000);
    protected static final int CON_TIMEOUT = CommonProperty.getInt("oracle.apmaas.common.transport.connectionTimeOut", 120000);

    /**
     * proxyHost and proxyPort are public, static and not final, so every instance shares them and
     * they can be reassigned at run time. toString includes them only when proxyHost is non-empty.
     */
    public static String proxyHost = CommonProperty.getProperty("oracle.apmaas.common.proxyHost");
    public static int proxyPort = CommonProperty.getInt("oracle.apmaas.common.proxyPort", 8080);

    /**
     * The hostname verifier in DirectToObservationReader reads this flag at each check, so
     * assigning it later affects verifications made afterwards.
     */
    public static boolean disableHostnameVerification = CommonProperty.getBoolean("oracle.apmaas.common.disableHostnameVerification", false);

    protected static final String CONTENT_TYPE_HEADER_KEY = "Content-type";
    protected static final String CONTENT_TYPE_JSON = "application/json";
    
    /**
     * @see ITransportImplementation#getHttpMethod()
     */
    @Override
    public String getHttpMethod()
    {
        return httpMethod;
    }

    /**
     * @see ITransportImplementation#setHttpMethod(String)
     */
    @Override
    public void setHttpMethod(String httpMethod)
    {
        this.httpMethod = httpMethod;
    }

    /**
     * @see ITransportImplementation#getSetToSend()
     */
    @Override
    public IWriteableSet getSetToSend()
    {
        return setToSend;
    }

    /**
     * @see ITransportImplementation#setSetToSend(IWriteableSet)
     */
    @Override
    public void setSetToSend(IWriteableSet setToSend)
    {
        this.setToSend = setToSend;
    }

    /**
     * @see ITransportImplementation#getStatus()
     */
    @Override
    public int getStatus()
    {
        return status;
    }

    /**
     * @see ITransportImplementation#setStatus(int)
     */
    @Override
    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
    * Returns -1 by default.
    *
    * @see ITransportImplementation#getReadBytesCount()
    */
    @Override
    public int getReadBytesCount()
    {
        return -1;
    }

    /**
    * Returns -1 by default.
    *
    * @see ITransportImplementation#getSentBytesCount()
    */
    @Override
    public int getSentBytesCount()
    {
        return -1;
    }

    /**
    * Returns -1 by default.
    *
    * @see ITransportImplementation#getSentTime()
    */
    @Override
    public int getSentTime()
    {
        return -1;
    }

    /**
    * Overriding toString().
    *
    * @see Object#toString()
    */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // getUrl comes from the subclass, and a null httpMethod is appended as the text "null".
        builder.append("HTTP method: ").append(httpMethod).append(" ,URL: ").append(getUrl());
        if (!StringUtil.isEmpty(proxyHost))
        {
            builder.append(" ,proxyHost: ").append(proxyHost).append(" ,proxyPort: ").append(proxyPort);
        }
        // The status is read through getStatus, so a subclass override is honoured.
        // Integer.MAX_VALUE means no status has been set, and the status part is then left out.
        int status = getStatus();
        if (status != Integer.MAX_VALUE)
        {
            builder.append(" ,response status: ").append(status);
        }
        Map<String, List<String>> responseHeaders = getResponseHeaders();
        // When the subclass returns null because there is no response, the headers part is left
        // out.
        if (responseHeaders != null)
        {
            builder.append(" ,response headers: ");
            appendMapToBuilder(builder, responseHeaders);
        }
        return builder.toString();
    }

    /**
     * Appends the given Map<String, List<String>> properties to the
     * builder in a human readable format.
     *
     * @param builder the builder to append the properties to
     * @param properties the properties to append to the builder
     */
    protected static void appendMapToBuilder(StringBuilder builder, Map<String, List<String>> properties)
    {
        // Entries are separated by ", " and each value is followed by a space. For example,
        // {A=[x,y], B=[z]} renders as "A=x y , B=z ", in the map's iteration order.
        Iterator<Map.Entry<String, List<String>>> it = properties.entrySet().iterator();
        int count = 0;
        while (it.hasNext())
        {
            // count++ is 0 only for the first entry, so no separator is written before it.
            if (count++ > 0)
            {
                builder.append(", ");
            }
            Map.Entry<String, List<String>> pairs = it.next();
            builder.append(pairs.getKey()).append("=");
            List<String> values = pairs.getValue();
            for (String value:values)
            {
                builder.append(value).append(" ");
            }
        }
    }

    /**
     * Formats and logs the given JsonNode response
     * @param jsonResponse the JsonNode response to format and log
     */
    protected void logJsonResponse(JsonNode jsonResponse)
    {
        // Checking FINEST first avoids re-serializing the node when nothing would be logged; a
        // null node is skipped.
        if (logger.isLoggable(Level.FINEST) && jsonResponse != null)
        {
            try
            {
                StringWriter sw = new StringWriter();
                // The generator uses the shared OBJECT_MAPPER as its codec and writes into an
                // in-memory StringWriter, so the logged text is the node serialized back to JSON.
                JsonGenerator jgen = new JsonFactory(OBJECT_MAPPER).createJsonGenerator(sw);
                OBJECT_MAPPER.writeValue(jgen, jsonResponse);
                sw.flush();
                logger.log(Level.FINEST, "Read Json response from " + getUrl() + " ,Response: " + sw.toString());
            }
            catch (Exception e)
            {
                // A formatting failure is logged at FINEST and caught here, so it does not reach
                // the caller.
                logger.log(Level.FINEST, "Error logging Json response", e);
            }
        }
    }

    /**
     * Logs the given String response
     * @param stringResponse the String response to log
     */
    protected void logStringResponse(String stringResponse)
    {
        if (logger.isLoggable(Level.FINEST) && stringResponse != null)
        {
            logger.log(Level.FINEST, "Read string response from " + getUrl() + " ,Response: " + stringResponse);
        }
    }

}
