/*
 * Identifies a repository entry by a 20-byte long key, a numeric short key, or both. It converts
 * the entry to and from several forms: hex text, a compact JSON token, a 4-byte array, and a JSON
 * object written by the nested serializer. equals and hashCode look only at the long key. compare
 * falls back to the short key when either long key is null.
 */
package oracle.apmaas.common.agentToEngine.base;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.common.utility.security.CryptoProvider;
import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.JsonSerializer;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.SerializerProvider;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(using = RepositoryId.RepositoryIdSerializer.class)
public class RepositoryId implements IRepositoryId, IAgentEngine
{
    /**
     * Has no long key and a short key of -1, so toString gives "SHORT_KEY_ONLY - -1" and toJsonRep
     * gives "-1".
     */
    public static final RepositoryId UNKNOWN_REPOS_ID = new RepositoryId(null, -1);  
    
    /**
     * Required length of any non-null long key; hex text built from it is twice this, 40
     * characters.
     */
    public static final int BYTE_CNT = 20;

    @JsonProperty("longKey")
    protected byte[] m_bytes;

    @JsonProperty("shortKey")
    protected int m_shortKey;

    /**
     * Cached hash, where 0 means not yet computed; setBytes resets it because the hash depends on
     * the bytes.
     */
    private transient int m_hashCode = 0;
    
    private RepositoryId()
    {
    }
    
    @JsonCreator
    public RepositoryId(@JsonProperty("longKey") final byte[] longKey, @JsonProperty("shortKey") final int shortKey)
    {
        // A null long key is accepted for short-key-only ids, but any other length than BYTE_CNT
        // is rejected.
        if (longKey != null && longKey.length != BYTE_CNT)
        {
            throw (new IllegalStateException("Byte array size is wrong in setBytes: expected " + BYTE_CNT + ", got " + longKey.length));            
        }
        m_bytes    = longKey;
        m_shortKey = shortKey;
    }

    public RepositoryId getRepositoryId()
    {
        return this;
    }

    @JsonIgnore
    public void setBytes(byte[] bytes)
    {
        if (bytes.length != BYTE_CNT)
        {
            throw (new IllegalStateException("Byte array size is wrong in setBytes: expected " + BYTE_CNT + ", got " + bytes.length));            
        }
        m_bytes = bytes;
        m_hashCode = 0;
    }

    @JsonIgnore
    public byte[] getBytes()
    {
        return (m_bytes);
    }

    @JsonIgnore
    public void setShortKey(int key)
    {
        m_shortKey = key;
    }

    @JsonIgnore
    public int getShortKey()
    {
        return (m_shortKey);
    }

    public String toString()
    {
        // Null bytes with short key 0 print "NULL", and null bytes with short key 7 print
        // "SHORT_KEY_ONLY - 7". With bytes, 40 hex characters are printed, followed by "-7" when
        // the short key is non-zero.
        if (m_bytes == null)
        {
            if (m_shortKey == 0)
            {
                return ("NULL");
            }
            
            return ("SHORT_KEY_ONLY - " + m_shortKey);
        }
        
        StringBuilder str = new StringBuilder(40);
        asString(m_bytes, str);

        if (m_shortKey != 0)
        {
            str.append("-");
            str.append(m_shortKey);
        }
        return (str.toString());
    }

    protected String asString()
    {
        return (asString(m_bytes));
    }

    public static String asString(byte[] bytes)
    {
        if (bytes == null)
        {
            return ("NULL");
        }
        
        StringBuilder str = new StringBuilder(40);
        asString(bytes, str);
        return (str.toString());
    }

    private static final char[] character =
    {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Writes each byte as two uppercase hex digits, high nibble first. Masking before the shift
     * keeps negative bytes in range, so byte -1 (0xFF) gives "FF" and 0x3C gives "3C".
     */
    static void asString(byte[] bytes, StringBuilder str)
    {
        for (byte b : bytes)
        {
            char c1 = character[b & 0xf];
            char c2 = character[(b & 0xf0) >> 4];
            str.append(c2).append(c1);
        }
    }

    /**
     * Hashes the text into the long key, leaving the short key at 0; setBytes checks the digest
     * length against BYTE_CNT.
     */
    public static RepositoryId getRepositoryId(final String theString)
    {
        byte[] bytes = CryptoProvider.digestWithSHA1(theString);
        RepositoryId id = new RepositoryId();
        id.setBytes(bytes);
        return (id);
    }

    
    public String toJsonRep()
    {
        // A non-zero short key wins, so id (bytes, 5) becomes "5"; otherwise the 40-character hex
        // form of the bytes is returned.
        if (m_shortKey != 0)
        {
            return (Integer.toString(m_shortKey));
        }
        else
        {
            return (asString(m_bytes));
        }
    }
    
    public static RepositoryId buildFromJsonRep(final String rep)
    {
        byte [] bytes = null;
        int shortKey = 0;
        
        // Exactly 40 characters are read as hex pairs into 20 bytes, so "3C..." yields byte 0x3C
        // first. Any other length must parse as an int short key, or Integer.parseInt throws
        // NumberFormatException.
        if (rep.length() == 40)
        {
            byte [] val = new byte[BYTE_CNT];
            
            for (int i = 0; i < BYTE_CNT; i++)
            {
                int highByte = hexVal(rep.charAt(i * 2));
                int lowByte  = hexVal(rep.charAt(i * 2 + 1));
                
                val [i] = (byte)((highByte << 4) + lowByte);
            }
            bytes = val;
        }
        else
        {
            shortKey = Integer.parseInt(rep);
        }
        return (new RepositoryId(bytes, shortKey));
    }
    
    /**
     * Maps '0'-'9' to 0-9 and letters by offset from 'A', matching the uppercase digits asString
     * writes.
     */
    private static byte hexVal(char c)
    {
        if (Character.isDigit(c))
        {
            return ((byte)(c - '0'));
        }
        else
        {
            return ((byte)(10 + (c - 'A')));
        }
    }
    
    @Override
    public int hashCode()
    {
        // Null bytes hash to 1, which stays consistent with equals, because all ids with null
        // bytes are equal to each other.
        if (m_hashCode == 0)
        {
            final byte[] bytes = getBytes();
            if (bytes != null)
            {
                m_hashCode = Arrays.hashCode(bytes);
            }
            else
            {
                m_hashCode = 1;
            }
        }
        return (m_hashCode);
    }
    
    @Override
    public boolean equals(final Object obj)
    {
        // Compares long keys only, across any IRepositoryId, so two ids with null bytes but
        // different short keys are equal here.
        if (obj instanceof IRepositoryId)
        {
            final byte[] bytes = this.getBytes();
            final IRepositoryId other = (IRepositoryId)obj;
            final byte[] otherBytes = other.getBytes();
            return (Arrays.equals(bytes, otherBytes));
        }
        else
        {            
            return (false);
        }
    }    
    
    public static boolean compare(final RepositoryId id1, final RepositoryId id2)
    {
        if (id1 == null || id2 == null)
        {
            return (false);
        }
        
        // Unlike equals, a null long key on either side makes the short keys decide, so (null, 3)
        // and (bytes, 3) compare true.
        if (id1.m_bytes == null || id2.m_bytes == null)
        {
            return (id1.m_shortKey == id2.m_shortKey);
        }
        
        return (Arrays.equals(id1.m_bytes, id2.m_bytes));
    }
    
    public static byte[] asBytes(final RepositoryId id)
    {
        int value = 0;
        if (id != null)
        {
            if (id.m_bytes != null)
            {
                return (id.m_bytes);
            }
            value = id.m_shortKey;
        }
        
        // Returns the long-key array itself when present; otherwise the short key as 4 big-endian
        // bytes, so 258 gives {0,0,1,2}, and a null id gives four zeros.
        return (ByteBuffer.allocate(4).putInt(value).array());
    }
    
    public static class RepositoryIdSerializer extends JsonSerializer<RepositoryId>
    {
        @Override
        public void serialize(RepositoryId value, JsonGenerator jgen, SerializerProvider provider) throws IOException
        {
            jgen.writeStartObject();
            
            // Writes only one key: "shortKey" when it is non-zero, else "longKey" as a base64
            // binary field, which the JSON creator reads back.
            if (value.getShortKey() != 0)
            {                
                jgen.writeNumberField("shortKey", value.getShortKey());
            }
            else
            {
                jgen.writeBinaryField("longKey", value.getBytes());
            }
            
            jgen.writeEndObject();
        }
    }
}
