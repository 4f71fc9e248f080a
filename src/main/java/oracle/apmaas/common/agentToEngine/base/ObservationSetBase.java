/*
 * Writes and reads the agent-to-engine stream: a header object for the set, which carries
 * versions, ids, tenant, timestamp and a typeArray, followed by one JSON value per observation in
 * the same order. Each write fills typeArray from the observations' getType() before serializing
 * the header, so a reader knows the class of every value that follows. readSet reads the header as
 * an ObservationSet and rejects a major version other than the current one. It then reads one
 * observation per typeArray entry through ObservationBase.readObservation. Subclasses supply the
 * observation storage and the versions.
 */
package oracle.apmaas.common.agentToEngine.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;
import oracle.apmaas.common.agentToEngine.serialization.MajorVersionIncompatibility;
import oracle.apmaas.common.agentToEngine.serialization.ProtocolConstants;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonParser;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

public abstract class ObservationSetBase implements IObservationSet, Cloneable
{
	protected static ICommonLogger logger = CommonLogger.getLogger("oracle.apmaas.agentToEngine.observations");

	/*
	 * The types of the observations, written with the set itself so that the
	 * observations following it can be read back with the right class.
	 */
	@JsonProperty ("typeArray")
	private ObservationTypeEnum[] m_obsTypes;
	
	/**
	 * These setters run before the subclass's field initializers; ObservationSet initializes the
	 * same fields to the same constants, so a new set carries the current versions either way.
	 */
	public ObservationSetBase()
	{
		setMajorVersion(ProtocolConstants.MAJOR_VERSION_CUR);
		setMinorVersion(ProtocolConstants.MINOR_VERSION_CUR);
	}
	
	/**
	 * The parser is created here and closed in finally, even when reading throws.
	 */
	static public IObservationSet readSet(InputStream in) throws IOException
	{
	    ObjectMapper mapper = JacksonUtils.getInstance();
	    JsonParser parser = JacksonUtils.getJsonFactory().createJsonParser(in);
	    IObservationSet returnSet;
	    try
	    {
		    returnSet = readSet(mapper, parser);
	    }
        finally
        {
            if (parser != null && !parser.isClosed())
            {
                parser.close();
            }
        }
	    return returnSet;
	}

	/**
	 * For example, a header whose typeArray is [Host, JVMMetric] makes the loop read a Host and
	 * then a JVMMetricSet from the next two values.
	 */
	static public IObservationSet readSet(ObjectMapper mapper, JsonParser parser) throws IOException
	{
		ObservationSet newSet = mapper.readValue(parser, ObservationSet.class);
		if (newSet.getMajorVersion() != ProtocolConstants.MAJOR_VERSION_CUR)
		{
			// The key is computed outside the logging check so that the exception carries the
			// agent identity even when INFO is off.
			String key = (newSet.getAgentIdentityKey() == null ? null : newSet.getAgentIdentityKey().toString());
			if (logger.isLoggable(Level.INFO))
			{
				String msg = "Incompatible ObservationSet was for: tenant " + newSet.getTenantId()
						+ ", agentIdentityKey " + newSet.getAgentIdentityKey() + ", agentVersionKey "
						+ newSet.getAgentVersionKey() + ", majorVersion " + newSet.getMajorVersion()
						+ ", minorVersion " + newSet.getMinorVersion();
				if (logger.isLoggable(Level.FINE))
				{
					// readValueAsTree needs a codec on the parser. The tree read here consumes the
					// first observation only for the message, which is acceptable because the
					// method throws straight after.
					parser.setCodec(JacksonUtils.getInstance());
					JsonNode n = parser.readValueAsTree();
					String nextObservation = (n == null ? "" : n.toString());
					msg += "  First observation was: " + nextObservation;
				}
				logger.log(Level.INFO, msg);
			}
			throw MajorVersionIncompatibility.create(newSet.getMajorVersion(), key, newSet.getClass().getSimpleName());
		}
		// An empty typeArray gives a set with no observations.
		for (ObservationTypeEnum obsType : newSet.getTypeArray())
		{
			IObservation obs = ObservationBase.readObservation(obsType, mapper, parser);
			newSet.addObservation(obs);
		}
		return newSet;
	}
	
	
	public void write(OutputStream out) throws IOException
	{
		ObjectMapper mapper = JacksonUtils.getInstance();

		// Write type array out before objects
		Collection<IObservation> observations = getObservations();
		// The array is rebuilt on every write, so it always matches the current observations. For
		// example, [Host, HostMetric] writes typeArray [Host, HostMetric], then the header, then
		// two values.
		m_obsTypes = new ObservationTypeEnum[observations.size()];
		int i=0;
		for (IObservation obs : observations)
		{
			m_obsTypes[i++] = obs.getType();
		}
		// Write the set itself first
		mapper.writeValue(out, this);
		// Write each observation
		for (IObservation obs : observations)  
		{
            mapper.writeValue(out, obs);
		}
	}

	/**
	 * Same layout as write(OutputStream), but through a generator the caller owns, so several sets
	 * can be written into one stream.
	 */
	public void write(ObjectMapper mapper, JsonGenerator gen) throws IOException
	{
		// Write type array out before objects
		Collection<IObservation> observations = getObservations();
		m_obsTypes = new ObservationTypeEnum[observations.size()];
		int i=0;
		for (IObservation obs : observations)
		{
			m_obsTypes[i++] = obs.getType();
		}
		// Write the set itself first
		mapper.writeValue(gen, this);
		// Write each observation
		for (IObservation obs : observations)  
		{
            mapper.writeValue(gen, obs);
		}
	}
	
	/**
	 * Returns what the last write built or what the header deserialized. readSet uses it.
	 */
	protected ObservationTypeEnum[] getTypeArray()
	{
		return m_obsTypes;
	}

}
