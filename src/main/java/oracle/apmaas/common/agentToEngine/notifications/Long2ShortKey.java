/*
 * Pairs a byte-array long key with an int short key and offers no setters. Jackson builds it
 * through the annotated constructor and writes the annotated fields directly.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

/**
 * Implementation class for mapping long to short keys
 *
 */ 
public final class Long2ShortKey 
{
  public static final String[] s_fields = { "longKey", "shortKey"};
  
  @JsonProperty("longKey")
  private byte[] m_longKey;
  @JsonProperty("shortKey")
  private int m_shortKey;
  
  @JsonCreator
  public Long2ShortKey(@JsonProperty("longKey") byte[] longKey, 
                       @JsonProperty("shortKey") int shortKey)
  {
    m_longKey = longKey;
    m_shortKey = shortKey;
  }
  
  /**
   * Returns the stored array itself, so changes made to it alter this pair.
   */
  public byte[] getLongKey()
  {
    return m_longKey;
  }
  
  public int getShortKey()
  {
    return m_shortKey;
  }
}
