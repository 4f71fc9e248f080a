/*
 * Carries a fixed JSON query, sent as raw text, that selects the meId column of ManageableEntity
 * rows whose entityName equals the given name. The constructor places the escaped name between
 * QUERY_P1 and a closing literal with the same text as QUERY_P2. Only write(OutputStream) produces
 * output, as UTF-8 bytes; the mapper-and-generator form always throws.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.io.IOException;
import java.io.OutputStream;

import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

public class TargetModelMeIdQuery implements IWriteableSet {
	private String query = null;
	
	/**
	 * The text ends inside the open string of rhs.val, so whatever is appended becomes the
	 * compared entity name until a closing quote.
	 */
	public static final String QUERY_P1 = "{\n"
			+ "    \"ast\": {\n"
			+ "        \"query\": \"simple\",\n"
			+ "        \"select\": [\n"
			+ "            {\n"
			+ "                \"item\": {\n"
			+ "                    \"expr\": \"column\",\n"
			+ "                    \"table\": \"me\",\n"
			+ "                    \"column\": \"meId\"\n"
			+ "                }\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"from\": [\n"
			+ "            {\n"
			+ "                \"table\": \"virtual\",\n"
			+ "                \"name\": \"ManageableEntity\",\n"
			+ "                \"alias\": \"me\"\n"
			+ "            }\n"
			+ "        ],\n"
			+ "        \"where\": {\n"
			+ "            \"cond\": \"compare\",\n"
			+ "            \"comparator\": \"EQ\",\n"
			+ "            \"lhs\": {\n"
			+ "                \"expr\": \"column\",\n"
			+ "                \"table\": \"me\",\n"
			+ "                \"column\": \"entityName\"\n"
			+ "            },\n"
			+ "            \"rhs\": {\n"
			+ "                \"expr\": \"str\",\n"
			+ "                \"val\": \"";
			
	public static final String QUERY_P2 = "\"\n"
				+ "            }\n"
				+ "        }\n"
				+ "    }\n"
				+ "}";

	public TargetModelMeIdQuery(String agentEntityName) {
		// A null name makes escapeJsonString return null, and string concatenation then puts the
		// text null between the quotes.
		query =	QUERY_P1 +  escapeJsonString(agentEntityName) + "\"\n"
			+ "            }\n"
			+ "        }\n"
			+ "    }\n"
			+ "}";
		
	}

	// Escapes the entity name so it stays a single JSON string value
	private static String escapeJsonString(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are replaced first so that the backslashes added for quotes are not doubled
		// again; for example a"b\c becomes a\"b\\c.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	public void write(OutputStream out) throws IOException {
		// Writes the prebuilt text directly, bypassing Jackson.
		out.write(query.getBytes("UTF-8"));
	}

	@Override
	public void write(ObjectMapper mapper, JsonGenerator gen)
			throws IOException {
		// Callers must use the OutputStream form instead.
		throw new IOException("Unsupported write operation - must use write(OutputStream out)");
		
	}
}
