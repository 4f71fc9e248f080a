/*
 * Registers an agent for a tenant with a POST to agents and reads back the client id that the
 * service assigns. The constructor packs the registration key, entity name, recovery flag and
 * properties into the body the transport sends. collectResponseInformation takes client_id from
 * the JSON reply, and getClientId returns it.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.util.Map;
import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonNode;

public class SecurityServiceRegister extends BaseService {
  public static final String REGISTER_PATH = "agents";
  String registrationKey;
  String entityName;
  private static final String CLIENT_ID_FIELD_NAME = "client_id";
  String clientId;

  public SecurityServiceRegister(ITransportImplementation transportImpl, String tenant, String registrationKey, String entityName, boolean recovery,
      Map<String, String> properties) {
    super(transportImpl, "POST", null, tenant);
    SecurityServiceRegistrationData data = new SecurityServiceRegistrationData(registrationKey, entityName, recovery, properties);
    this.registrationKey = registrationKey;
    this.entityName = entityName;
    m_transportImpl.setSetToSend(data);
  }

  public String getClientId() {
    return clientId;
  }

  @Override
  public void appendUrlSuffix() {
    m_transportImpl.appendPath(REGISTER_PATH);
  }

  @Override
  public void addHeaders() {
    // NO action
  }

  @Override
  public void collectResponseInformation() {
    JsonNode jsonResponse = m_transportImpl.getResponseJsonNode();
    if (jsonResponse == null) {
      logger.log(Level.SEVERE, "No JSON response from the Security Service");
    } else {
      JsonNode clientIdNode = jsonResponse.get(CLIENT_ID_FIELD_NAME);
      // A missing body or a missing client_id field is logged as SEVERE and leaves clientId null,
      // so callers must check getClientId for null.
      if (clientIdNode == null) {
        logger.log(Level.SEVERE, "We have a JSON response from the Security Service, but no client_id field name");
      } else {
        // asText turns a non-text node into its text form, e.g. the number 42 gives "42".
        clientId = clientIdNode.asText();
        logger.log(Level.INFO, "Successfully contacted the Security Service. Client Id is:" + clientId);
      }
    }
  }

  @Override
  public String toString() {
    return super.toString() + " ,entityName: " + entityName + " ,clientId: " + clientId;
  }
}
