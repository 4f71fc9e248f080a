/*
 * Issues a generic REST call with a caller-chosen path, HTTP method, query params, headers and
 * payload, and authenticates with basic credentials for a tenant-qualified user. The overridden
 * hooks copy these settings onto the transport. collectResponseInformation snapshots the URL,
 * status, body and headers into a RestClientResponse, which getResponse returns.
 */
package oracle.apmaas.common.agentToEngine.emaas;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;
import oracle.apmaas.common.agentToEngine.transport.ITransportImplementation;
import oracle.apmaas.common.utility.StringUtil;

public class RestClientService extends BaseService {

  private String m_queryPath;
  private Map<String, String> m_params;
  private Map<String, String> m_headers;
  private RestClientResponse m_response;
  private String m_userName;
  private String m_password;
  private String m_method;
  private IWriteableSet m_payload;

  public RestClientService(ITransportImplementation transportImpl, String tenant, String userName, String password, String queryPath,
      String httpMethod, Map<String, String> params, Map<String, String> headers, IWriteableSet payload) {
    super(transportImpl, httpMethod, null, tenant);
    m_userName = userName;
    m_password = password;
    m_queryPath = queryPath;
    m_params = params;
    m_headers = headers;
    m_method = httpMethod;
    m_payload = payload;
  }

  @Override
  public void appendUrlSuffix() {
    // * Specify path if necessary
    if (m_queryPath != null) {
      m_transportImpl.appendPath(m_queryPath);
    }

    // * Specify query parameters if necessary
    if (m_params != null) {
      m_transportImpl.appendQueryParams(m_params);
    }
    // The method and payload are applied here too, each only when given, so a null leaves whatever
    // the transport already holds.
    if (m_method != null) {
      m_transportImpl.setHttpMethod(m_method);
    }

    if (m_payload != null) {
      m_transportImpl.setSetToSend(m_payload);
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see oracle.apmaas.common.agentToEngine.emaas.BaseService#addHeaders()
   */
  @Override
  public void addHeaders() {
    // * Specify headers if necessary
    if (m_headers != null) {
      for (String name : m_headers.keySet()) {
        m_transportImpl.appendHeader(name, m_headers.get(name));
      }
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see oracle.apmaas.common.agentToEngine.emaas.BaseService#addAuthorizationHeaders()
   */
  @Override
  void addAuthorizationHeaders() {
    // The user is prefixed with the tenant and a dot, e.g. tenant t1 and user u give t1.u. This
    // name is sent both inside the Basic token and as X-REMOTE-USER.
    String longUserName = m_tenant + "." + m_userName;
    String authorizationToken = getAuthorizationToken(longUserName, m_password);
    m_transportImpl.appendHeader("Authorization", authorizationToken);
    m_transportImpl.appendHeader("X-REMOTE-USER", longUserName);
  }

  private static String getAuthorizationToken(String userName, String password) {
    try {
      String name = userName + ":" + password;
      // Produces "Basic " followed by the Base64 of user:password in UTF-8. Every JVM supports
      // UTF-8, so the catch is not expected to run.
      String bytesEncoded = StringUtil.toBase64String(name.getBytes("UTF-8"));
      return "Basic " + bytesEncoded;
    } catch (UnsupportedEncodingException e) {
      // Should not happen
      throw new RuntimeException(e);
    }
  }

  @Override
  public void collectResponseInformation() {
    m_response = new RestClientResponse(m_transportImpl.getUrl(), m_transportImpl.getStatus(), m_transportImpl.getResponseString(),
        m_transportImpl.getResponseHeaders());
  }

  public RestClientResponse getResponse() {
    // Builds the response from the transport's current state when collectResponseInformation has
    // not run, and then keeps it for later calls.
    if (m_response == null) {
      m_response = new RestClientResponse(m_transportImpl.getUrl(), m_transportImpl.getStatus(), m_transportImpl.getResponseString(),
          m_transportImpl.getResponseHeaders());
    }
    return m_response;
  }

}
