package oracle.apmaas.common.agentToEngine.serialization;

import oracle.apmaas.repackaged.org.codehaus.jackson.JsonFactory;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonAutoDetect.Visibility;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonMethod;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.DeserializationConfig;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.SerializationConfig;

/**
 * The one ObjectMapper that reads and writes the wire format, and its factory.
 * <ul>
 * <li>Only annotated members are written and read: nothing is detected by its name.</li>
 * <li>Unknown properties are skipped, so unknown observation and notification types still read.</li>
 * <li>Objects without properties are written as empty objects.</li>
 * <li>Writing a value does not close the target stream: a set writes several values to one stream.</li>
 * </ul>
 */
public final class JacksonUtils
{
    private static final ObjectMapper s_mapper = new ObjectMapper();

    static
    {
        s_mapper.setVisibility(JsonMethod.ALL, Visibility.NONE);
        s_mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        s_mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
        s_mapper.configure(JsonGenerator.Feature.AUTO_CLOSE_TARGET, false);
    }

    private JacksonUtils()
    {
    }

    public static ObjectMapper getInstance()
    {
        return s_mapper;
    }

    public static JsonFactory getJsonFactory()
    {
        return s_mapper.getJsonFactory();
    }
}
