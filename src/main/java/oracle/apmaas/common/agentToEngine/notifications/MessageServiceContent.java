/*
 * Wraps a single string under the JSON key content. Other keys in the input are skipped instead of
 * failing the read, and the field stays null when content is absent.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnoreProperties;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Message service content object; unknown JSON properties are ignored.
 *
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageServiceContent {
  
    @JsonProperty("content")
    String m_content;

    public void setContent(String theContent)
    {
      m_content = theContent;
    }
    
    public String getContent()
    {
      return m_content;
    }
}
