package oracle.apmaas.common.agentToEngine.emaas;

import java.util.List;
import java.util.Map;

/**
 * Holds the URL, status, body and headers captured from one completed request.
 */
public class RestClientResponse {
  private int m_status;
  private String m_location;
  private Map<String, List<String>> m_headers;
  private String m_responseContent;

  public RestClientResponse(String location, int status, String responseContent, Map<String, List<String>> headers) {
    this.m_location = location;
    m_status = status;
    m_responseContent = responseContent;
    m_headers = headers;
  }

  /**
   * @return the raw content of the message returned
   */
  public String getResponseContent() {
    return m_responseContent;
  }

  /**
   * @return whether the raw message returned from the request has any content (text) to it
   */
  public boolean hasContent() {
    // An empty string still counts as content; only null does not.
    return m_responseContent != null;
  }

  /**
   * Status of the HTTP Request
   * 
   * @return HTTP status of the request
   */
  public int getStatus() {
    return m_status;
  }

  public String getLocation() {
    return m_location;
  }

  public List<String> getHeader(String headerName) {
    // Returns null when no header map was captured or the name is absent.
    if (m_headers != null) {
      return m_headers.get(headerName);
    }
    return null;
  }

}
