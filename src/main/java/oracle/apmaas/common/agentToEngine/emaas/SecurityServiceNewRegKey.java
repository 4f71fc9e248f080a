/*
 * Requests a new registration key for the tenant with a GET to newregkey and keeps the raw
 * response body as the key, read through getRegistrationKey. The key stays null until a response
 * is collected.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.util.logging.Level;

import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;

public class SecurityServiceNewRegKey extends BaseService {
  public static final String NEW_REG_KEY_PATH = "newregkey";
  private String registrationKey;

  public SecurityServiceNewRegKey(ITransportImplementation transportImpl, String tenant) {
    super(transportImpl, "GET", null, tenant);
  }

  public String getRegistrationKey() {
    return registrationKey;
  }

  @Override
  public void appendUrlSuffix() {
    m_transportImpl.appendPath(NEW_REG_KEY_PATH);
  }

  @Override
  public void addHeaders() {
    // NO action
  }

  @Override
  public void collectResponseInformation() {
    // The whole body is taken as the key, with no parsing or trimming.
    registrationKey = m_transportImpl.getResponseString();
    logger.log(Level.INFO, "Obtained new registration key for tenant " + m_tenant);

  }
}
