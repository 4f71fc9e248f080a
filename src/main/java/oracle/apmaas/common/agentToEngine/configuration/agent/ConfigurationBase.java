/*
 * Holds the header shared by all configuration kinds. It also reads one polymorphic configuration
 * from JSON, with the "type" property choosing the concrete class.
 */
package oracle.apmaas.common.agentToEngine.configuration.agent;

import java.io.IOException;
import java.io.InputStream;

import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonParser;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

public abstract class ConfigurationBase implements IConfiguration
{
    private IConfigurationHeader m_header;

    public IConfigurationHeader getHeader()
    {
        // Lazily creates a header, stamped with the current time, so callers of this
        // implementation never get null.
        if (m_header == null)
        {
            m_header = new ConfigurationHeader();
        }
        return (m_header);
    }

    public void setHeader(IConfigurationHeader header)
    {
        m_header = header;
    }

    public static IConfiguration readConfiguration(ObjectMapper mapper, JsonParser parser) throws IOException
    {
        // Reads through the IConfiguration type so its subtype annotations select the concrete
        // class.
        return (mapper.readValue(parser, IConfiguration.class));
    }

    public static IConfiguration readConfiguration(InputStream stream) throws IOException
    {
        ObjectMapper mapper = JacksonUtils.getInstance();
        JsonParser parser = JacksonUtils.getJsonFactory().createJsonParser(stream);
        IConfiguration returnSet = null;
        try
        {
            returnSet = readConfiguration(mapper, parser);
        }
        finally
        {
            // Closes the parser even when reading throws, so the stream is released on both paths.
            if ((parser != null) && (parser.isClosed() == false))
            {
                parser.close();
            }
        }
        return (returnSet);
    }

    @Override
    public ConfigurationTypeEnum getType()
    {
        // Subclasses override this; the value is ignored in JSON and used by ConfigurationSet to
        // match entries.
        return (ConfigurationTypeEnum.Unknown);
    }
}
