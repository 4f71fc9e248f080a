package oracle.apmaas.common.agentToEngine.base;

import java.io.IOException;
import java.util.Arrays;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.common.utility.security.CryptoProvider;
import oracle.apmaas.common.utility.security.IHashBuilder;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.JsonSerializer;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.SerializerProvider;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonSerialize;
import oracle.apmaas.repackaged.org.codehaus.jackson.node.BinaryNode;
import oracle.apmaas.repackaged.org.codehaus.jackson.node.TextNode;

/**
 * Describes the hash of a canonical object.  Strings and other data are hashed to an object id.
 * ObjectId is the type associated with the hash.
 *
 * When an ObjectId is serialized, it is serialized as a struct with a single binary field "longKey" which is the
 * hash of the object.
 */
@JsonSerialize(using=ObjectId.ObjectIdSerializer.class)
public final class ObjectId implements IRepositoryId, IAgentEngine
{
  // Each time we add an UNKNOWN OBJECT ID we must also initialize its short key in the
  // static block below the constants.
  public static final ObjectId UNKNOWN_OPERATION_ID = getObjectId("unknown operation");
  public static final ObjectId UNKNOWN_DEPLOYMENT_ID = getObjectId("unknown deployment");
  public static final ObjectId UNKNOWN_APP_SERVER = getObjectId("unknown app server");
  public static final ObjectId UNKNOWN_JVM = getObjectId("unknown java virtual machine");
  public static final ObjectId UNKNOWN_HOST = getObjectId("unknown host");
  public static final ObjectId UNKNOWN_AGENT_ID = getObjectId("unknown agent");
  public static final ObjectId UNKNOWN_PAGE_ID = getObjectId("unknown page");
  public static final ObjectId UNKNOWN_MOBILEAPP_ID = getObjectId("unknown mobile app");
  public static final ObjectId UNKNOWN_MOBILECLASS_ID = getObjectId("unknown mobile class");
  
  public static final ObjectId NONEXISTENT_IDENTITY_ID = getObjectId("nonexistent identity metadata");
  
  /**
   * Static initializers run in textual order, so the constants above already exist here. Sentinel
   * ids get short key -1 and the nonexistent identity gets -2. Ids built from bytes alone start at
   * 0.
   */
  static
  {
    UNKNOWN_OPERATION_ID.setShortKey(-1);
    UNKNOWN_DEPLOYMENT_ID.setShortKey(-1);
    UNKNOWN_AGENT_ID.setShortKey(-1);
    UNKNOWN_PAGE_ID.setShortKey(-1);
    UNKNOWN_APP_SERVER.setShortKey(-1);
    UNKNOWN_JVM.setShortKey(-1);
    UNKNOWN_HOST.setShortKey(-1);
    UNKNOWN_MOBILEAPP_ID.setShortKey(-1);
    UNKNOWN_MOBILECLASS_ID.setShortKey(-1);
    
    NONEXISTENT_IDENTITY_ID.setShortKey(-2);
  }
  
  /**
   * Jackson creator. A missing longKey arrives as null and is rejected. ObjectIdSerializer writes
   * only longKey, so the short key does not survive a JSON round trip.
   */
  @JsonCreator
  public ObjectId(@JsonProperty("longKey") byte[] longKey, @JsonProperty("shortKey") int shortKey)
  {
    if (longKey == null) throw new IllegalStateException("An ObjectId must have a non-null LongKey");
    m_repId = new RepositoryId(longKey, shortKey);
  }
  
  // Used by buildFromJsonRep(), which fills in the repository id itself.
  private ObjectId() {}
  
  private RepositoryId m_repId;
  
  @Override
  public RepositoryId getRepositoryId()
  {
	  return m_repId;
  }
  
  /**
   * Builds an id from its hash bytes, with a short key of 0.
   * 
   * @param bytes a byte array conforming to the length expectations of this class.
   */
  public ObjectId(byte[] bytes)
  {
	  if (bytes == null) throw new IllegalStateException("An ObjectId must have a non-null LongKey");
	  m_repId = new RepositoryId(bytes, 0);
  }
  
  /**
   * This function sets the bytes of this ObjectId.
   * Use at your own risk!
   *
   * @param bytes a byte array conforming to the length expectations of this class.
   */
  public void setBytes(byte[] bytes)
  {
    // Clearing the cached hash makes hashCode recompute from the new bytes. An id already used as
    // a hash key stays filed under its old hash.
    this.m_repId.setBytes(bytes);
    m_hashCode = 0;
  }
  
  /**
   * Equivalent to m_repId.getBytes().
   */
  @Override
  public byte[] getBytes() {
    return m_repId.getBytes();
  }
  
  public void setShortKey(int key) {
    m_repId.setShortKey(key);
  }
  
  @Override
  public int getShortKey() {
    return m_repId.getShortKey(); 
  }
  
  public ObjectId getDependentId(String depName) {
	  // Deterministic: the same name and parent bytes always give the same id. The new id has
	  // short key 0.
	  return new ObjectId(CryptoProvider.digestWithSHA1(depName, m_repId.getBytes()));
  }
  
  public ObjectId getDependentId(ObjectId otherId) {
	  IHashBuilder builder = CryptoProvider.getBuilder();
	  builder.add(m_repId.getBytes());
	  builder.add(otherId.getBytes());
	  return new ObjectId(builder.getHash());
  }
  
  public ObjectId getDependentId(ObjectId otherId, String depName) {
	  return new ObjectId(CryptoProvider.digestWithSHA1(depName, m_repId.getBytes(), otherId.getBytes()));
  }

  /**
   * Just hash the String into bytes.
   */
  public static ObjectId getObjectId(String theString)
  {
    // The same string always yields the same id, with short key 0. The UNKNOWN_* constants depend
    // on this.
    return new ObjectId(CryptoProvider.digestWithSHA1(theString));
  }

  // 'Recreate' functions.
  
  /**
   * Translates an id into a Base64 String.
   */
  public static String getObjectIdAsBase64(IRepositoryId theId)
  {
    RepositoryId repId = theId.getRepositoryId();
    // An id with no long key is rejected rather than turned into text.
    if (repId.getBytes() == null) {
      // Don't allow this!
      throw new IllegalArgumentException("Could not translate ObjectId to string: because longKey was null.");
    }
    
    // BinaryNode.asText() gives the Base64 text of the bytes.
    BinaryNode n = new BinaryNode(repId.getBytes());
    return n.asText();
  }

  /**
   * Translates a Base64 String into bytes for ObjectID reconstruction.
   */
  public static byte[] getBytesFromBase64String(String idValue) throws IOException
  {
    if (idValue == null) throw new IllegalArgumentException("Cannot translate NULL string to bytes.");
    // getBinaryValue decodes the text as Base64. Malformed text raises an IOException.
    TextNode tn = new TextNode(idValue);
    return tn.getBinaryValue();
  }

  /**
   * Get 'the ME Id' from the given ID object.  A 'meId' is a user-readable way to identify an object.
   * 
   * It is the Base64 form of the bytes of the object id.
   */
  public static String getObjectIdAsMeId(IRepositoryId theId)
  {
    return getObjectIdAsBase64(theId);
  }

  /**
   * Reconstitute this id from the json rep from the input string.
   */
  public static ObjectId buildFromJsonRep(final String rep)
  {
   // The private constructor leaves m_repId null; it is set on the next line.
   ObjectId rval = new ObjectId();
   rval.m_repId = RepositoryId.buildFromJsonRep(rep);
   return rval;
  }

  
  // Json / Jackson Customization
  
  public static class ObjectIdSerializer extends JsonSerializer<ObjectId> {

    @Override
    public void serialize(ObjectId value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
      // Only longKey is written. The short key is left out of the JSON.
      jgen.writeStartObject();
      jgen.writeBinaryField("longKey", value.getBytes());
      jgen.writeEndObject();
    }
  }
  
  /**
   * Generate a 'serialized rep' this instance such that it can be rebuilt with buildFromJsonRep().
   */
  @Override
  public String toJsonRep()
  {
    return m_repId.toJsonRep();
  }
  
 
  /* Delegates to the RepositoryId, which controls how repository ids are printed.
   * @see oracle.apmaas.common.agentToEngine.base.RepositoryId#toString()
   */
  @Override
  public String toString() {
    return m_repId.toString();
  }
 
    
  public static String getObjectIdAsServerRequestMeId(IRepositoryId key) {
    // For example, an id whose Base64 form is "abc=" gives "SR_abc=".
    return "SR_" + getObjectIdAsBase64(key);
  }
  
  
  // Hashcode and Equals, to make this id a good java citizen.

  private transient int m_hashCode = 0;
  
  @Override
  public boolean equals(Object obj) {
    // Any IRepositoryID class can be compared for equality.
    if (obj instanceof IRepositoryId) {
      // Equality uses bytes only, not short keys. A sentinel with key -1 equals a plain id built
      // from the same string.
      byte[] bytes = getBytes();
      IRepositoryId other = (IRepositoryId) obj;
      byte[] otherBytes = other.getBytes();
      if (otherBytes != null && bytes != null) {
        return Arrays.equals(bytes, otherBytes);
      }
    }
    return false;
  }
  
  
  @Override
  public int hashCode()
  {
    // Cached; reset when the bytes are replaced.
    if (m_hashCode == 0) {
      // 0 also means "not yet computed", so bytes whose hash is 0 are rehashed on every call.
      byte[] bytes = m_repId.getBytes();
      if (bytes == null) throw new IllegalStateException("An ObjectId must always have a byte array.");
      m_hashCode = Arrays.hashCode(bytes);
    }
    return m_hashCode;
  }
  
  public String asString() {
    return m_repId.asString();
  }
}
