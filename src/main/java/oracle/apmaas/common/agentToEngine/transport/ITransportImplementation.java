package oracle.apmaas.common.agentToEngine.transport;

import java.util.List;
import java.util.Map;

import oracle.apmaas.common.agentToEngine.emaas.BaseService;
import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

/**
 * Defines the interface of the implementation class of {@link BaseService}.
 * Decouples different transport mechanisms used by different implementation classes in
 * oracle.apmaas.common.agentToEngine.transport.*.
 */
public interface ITransportImplementation
{
    String HTTP_GET_METHOD = "GET";
    String HTTP_POST_METHOD = "POST";
    String HTTP_DELETE_METHOD = "DELETE";

    /**
     * A single ObjectMapper shared by every implementation; interface fields are implicitly
     * public, static and final.
     */
    ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * A shared logger. BaseHttpTransport checks FINEST before building any response log text.
     */
    ICommonLogger logger = CommonLogger.getLogger("oracle.apmaas.common.agentToEngine.transport");

    /**
     * Sets up this transport using information from the provided base service. Prepares this
     * transport for use.
     */
    void setupConnection (BaseService baseService) throws Exception;

    /**
     * Appends a path string to the underlying transport.
     */
    void appendPath (String pathString);

    /**
     * Appends a set of query parameters to the underlying transport.
     */
    void appendQueryParams (Map<String, String> queryParams);

    void appendHeader (String headerName, String headerValue);

    /**
     * Returns a string representation of the underlying transport's URL.
     */
    String getUrl();

    /**
     * Returns a {@link Map} of all headers included in the response payload
     * received from the underlying transport.
     */
    Map<String,List<String>> getResponseHeaders();

    /**
     * Gets the http method used for this transport.
     */
    String getHttpMethod();

    /**
     * Sets the http method used for this transport.
     */
    void setHttpMethod( String httpMethod );

    /**
     * Gets the {@link IWriteableSet} container object that is written to the
     * underlying transport.
     */
    IWriteableSet getSetToSend();

    /**
     * Sets the {@link IWriteableSet} container object that is written to the
     * underlying transport.
     */
    void setSetToSend( IWriteableSet setToSend );

    /**
     * Gets the status received from the underlying transport.
     */
    int getStatus();

    /**
     * Sets the status received from the underlying transport.
     */
    void setStatus( int status );

    /**
     * Invokes this underlying transport.
     */
    boolean invoke();

    /**
     * Sets up the response stream from the underlying transport.
     */
    void setResponseStream();

    /**
     * Accessor for the value of a given header on the response.
     *
     * @param headerKey the identifier of the header to retrieve.
     * @return its value or null if not present.
     */
    String getResponseHeader( String headerKey );

    /**
     * Gets the response received from the underlying transport as a
     * JsonNode, useful for making the syntax easier to access the
     * response content from.
     */
    JsonNode getResponseJsonNode();

    /**
     * Gets the response received from the underlying transport as a
     * String, useful for debugging response received.
     */
    String getResponseString();

    /**
     * BaseHttpTransport returns -1 for these three unless a subclass overrides them.
     */
    public int getReadBytesCount();

    public int getSentBytesCount();

    public int getSentTime();

    /**
     * Closes any open content streams.
     */
    void close();
}
