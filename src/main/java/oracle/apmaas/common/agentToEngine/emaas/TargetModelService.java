/*
 * Looks up an agent's managed entity id by POSTing a TargetModelMeIdQuery for its entity name
 * through BaseService. The constructor puts the query on the transport. collectResponseInformation
 * then reads the transport's parsed response and keeps meId only when exactly one row comes back.
 * getClientId returns that id, which stays null if the lookup found nothing.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;

public class TargetModelService extends BaseService {
	private static final String ENTITY_NAME_PARAM = "entityName";
	private String entityName;
	private static final String MANAGED_ENTITY_ID_KEY = "meId";
	private String meId;
	private static final String ROWS_JSON_FIELD_NAME = "rows";

	public TargetModelService(ITransportImplementation transportImpl, String tenant, String agentId) {
		super(transportImpl, "POST", null, tenant);
		entityName = agentId;
		TargetModelMeIdQuery query = new TargetModelMeIdQuery(agentId);
		// Constructing the service already sets the transport's outgoing payload.
		transportImpl.setSetToSend(query);
	}

	/**
	 * Returns null until collectResponseInformation has found exactly one row.
	 */
	public String getClientId() {
		return meId;
	}	

	@Override
	public void appendUrlSuffix() {
	}	


	@Override
	public void addHeaders() {
		
	}
	

	// The meId is expected in the first column of the single row of the response

	@Override
	public void collectResponseInformation() {
		JsonNode jsonResponse = m_transportImpl.getResponseJsonNode();
		if (jsonResponse != null) {
			// extract the meId value from the Target Model JSON response
			// Do a recursive search in JSON tree 
			JsonNode items = jsonResponse.findValue(ROWS_JSON_FIELD_NAME);
			
			if (items == null) {
				logger.log(Level.INFO, "No rows data found in node:" + items);
			} else {
				if (items.size() == 0) {
					logger.log(Level.INFO,"Rows found but no data:" + items);
				} else if (items.size() == 1) {
					// Takes the first column of the first row; for example, {"rows":[["ABC123"]]}
					// gives meId "ABC123".
					JsonNode meIdNode = items.get(0).get(0);
					if (meIdNode == null) {
						logger.log(Level.SEVERE,"No meId field in Target Model Service results");
					} else {
						meId = meIdNode.asText();
						logger.log(Level.INFO,"Looked up agent in the EMCS Target Model. Its managed entity Id is " + meId);
					}
				} else {
					// More than one matching entity is treated as ambiguous, and meId keeps its
					// previous value.
					logger.log(Level.SEVERE,"The Target Model Service returned " + items.size() + " entities for entity name " + entityName);
				}
			}
		} else {
			logger.log(Level.WARNING,"No JSON response from the Target Model Service");
		}
	}
	
	@Override
	public String toString() {
		return super.toString() + " entityName: " + entityName + " ,meId: " + meId;
	}

}
