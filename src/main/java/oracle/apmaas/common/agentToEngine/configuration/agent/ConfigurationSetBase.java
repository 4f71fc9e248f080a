/*
 * Supplies the JSON read and write paths for configuration sets. Reading always builds a
 * ConfigurationSet. Writing first stamps size and time, then serializes the object through the
 * shared mapper.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonParser;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

public abstract class ConfigurationSetBase implements IConfigurationSet
{
    public static IConfigurationSet readSet(InputStream in) throws IOException
    {
        ObjectMapper mapper = JacksonUtils.getInstance();
        JsonParser parser = JacksonUtils.getJsonFactory().createJsonParser(in);
        IConfigurationSet returnSet = null;

        try
        {
            // The parser is closed in the finally block whether or not deserialization succeeds.
            returnSet = readSet(mapper, parser);
        }
        finally
        {
            if ((parser != null) && (parser.isClosed() == false))
            {
                parser.close();
            }
        }
        return (returnSet);
    }

    public static IConfigurationSet readSet(ObjectMapper mapper, JsonParser parser) throws IOException
    {
        // Deserializes into the concrete ConfigurationSet class, since the interface carries no
        // deserialization target.
        return (mapper.readValue(parser, ConfigurationSet.class));
    }

    public void write(OutputStream out) throws IOException
    {
        ObjectMapper mapper = JacksonUtils.getInstance();
        JsonGenerator gen = JacksonUtils.getJsonFactory().createJsonGenerator(out);

        write(mapper, gen);
    }

    public void write(ObjectMapper mapper, JsonGenerator gen) throws IOException
    {
        Collection<IConfiguration> configurations = getConfigurations();

        // Size and timestamp are set just before serializing, so the JSON carries the current
        // entry count and the write time.
        setSize(configurations.size());
        setTimestamp(System.currentTimeMillis());

        mapper.writeValue(gen, this);
    }
}
