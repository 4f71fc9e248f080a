/*
 * Defines the wire format shared by every notification set: one JSON header object carrying a type
 * array, followed by one JSON value per notification in the same order. The write methods rebuild
 * the type array from the current notifications and emit the header, then the bodies. readSet
 * parses the header into AgentNotificationSet, rejects a different major version, then reads one
 * body per type entry through AgentNotificationBase.readNotification. Reading and writing agree
 * only while the type array and the body order match.
 */
package oracle.apmaas.common.agentToEngine.notifications;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Collection;

import oracle.apmaas.common.agentToEngine.serialization.JacksonUtils;
import oracle.apmaas.common.agentToEngine.serialization.MajorVersionIncompatibility;
import oracle.apmaas.common.agentToEngine.serialization.ProtocolConstants;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonParser;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

/**
 * Set of notifications implementation. 
 *
 * 
 */
public abstract class AgentNotificationSetBase implements IAgentNotificationSet
{
  /**
   * Set only by write or by JSON input; it is null until one of them runs.
   */
  @JsonProperty("typeArray")
  private AgentNotificationTypeEnum[] m_notetypes;
  
  private long m_timestamp;
  
  /**
   * Starts each new set at the current protocol versions and the present time in milliseconds;
   * when Jackson builds a set from JSON, header values replace these.
   */
  public AgentNotificationSetBase()
  {
    setMajorVersion(ProtocolConstants.MAJOR_VERSION_CUR);
    setMinorVersion(ProtocolConstants.MINOR_VERSION_CUR);
    m_timestamp = System.currentTimeMillis();
  }
  
  public static IAgentNotificationSet readSet(InputStream in) throws IOException
  {
    ObjectMapper mapper = JacksonUtils.getInstance();
    JsonParser parser = JacksonUtils.getJsonFactory().createJsonParser(in);
    IAgentNotificationSet returnSet;
    
    try {
      returnSet = readSet(mapper, parser);
    }
    finally {
      // Closing in finally releases the parser even when readSet throws, such as on a major
      // version mismatch.
      if (parser != null && !parser.isClosed()) {
          parser.close();
      }
    }
    
    return returnSet;   
  }
  
  /*
   * Reads the set header, then one notification for each entry of its type array.
   */
  public static IAgentNotificationSet readSet(ObjectMapper mapper, JsonParser parser) throws IOException
  {
    AgentNotificationSet newSet = mapper.readValue(parser, AgentNotificationSet.class);
    
    // Only the major version is compared, so a different minor version is still accepted; the
    // check runs before any body is read.
    if(newSet.getMajorVersion() != ProtocolConstants.MAJOR_VERSION_CUR) {
      throw MajorVersionIncompatibility.create(newSet.getMajorVersion(), newSet.getStorageId(), newSet.getClass().getSimpleName()); 
    }
    
    // For example, a type array of [CONFIGURATION, LONG2SHORT_MAP] makes the loop read a
    // ConfigurationNotification and then a Long2ShortKeyMapping from the same parser.
    for(AgentNotificationTypeEnum noteType : newSet.getTypeArray()) {
      IAgentNotification note = AgentNotificationBase.readNotification(noteType, mapper, parser);
      newSet.addNotification(note);
    }
    
    return newSet;
   
  }

  @Override
  public void write(OutputStream out) throws IOException
  {
    ObjectMapper mapper = JacksonUtils.getInstance();
    
    Collection<IAgentNotification> notifications = getNotifications();
    // Rebuilt on each write so the header lists exactly the notifications that follow; three
    // notifications give an array of length three.
    m_notetypes = new AgentNotificationTypeEnum[notifications.size()];
    
    int i=0;
    for(IAgentNotification note : notifications)
    {
      m_notetypes[i++] = note.getType();
    }
    // The header goes out before the bodies, matching the order in which readSet consumes them.
    mapper.writeValue(out, this);
    
    for(IAgentNotification note : notifications) {
      mapper.writeValue(out, note);
    }
  }  
  
  @Override
  public void write(ObjectMapper mapper, JsonGenerator gen) throws IOException
  {
    Collection<IAgentNotification> notifications = getNotifications();
    m_notetypes = new AgentNotificationTypeEnum[notifications.size()];
    
    int i=0;
    for(IAgentNotification note : notifications)
    {
      m_notetypes[i++] = note.getType();
    }
    mapper.writeValue(gen, this);
    
    for(IAgentNotification note : notifications) {
      mapper.writeValue(gen, note);
    }
  }
  
  protected AgentNotificationTypeEnum[] getTypeArray()
  {
    return m_notetypes;
  }
  
  @Override
  public String getAsEncodedString() throws IOException
  {
    ObjectMapper mapper = JacksonUtils.getInstance();
    StringWriter sWriter = new StringWriter();
    JsonGenerator gen = JacksonUtils.getJsonFactory().createJsonGenerator(sWriter);    
    // Reuses the generator path, so the string has the same layout that readFromEncodedString
    // expects.
    write(mapper, gen);  
    return sWriter.toString();
  }

  public static IAgentNotificationSet readFromEncodedString(String encodedStr) throws IOException
  {
    ObjectMapper mapper = JacksonUtils.getInstance();
    JsonParser parser = JacksonUtils.getJsonFactory().createJsonParser(encodedStr);    
    return readSet(mapper, parser);  
  }
  
  @Override
  public long getTimestamp()
  {
    return m_timestamp;
  }
  
  @Override
  public void setTimestamp(long timestamp) 
  {
    m_timestamp = timestamp;
  }
}
