package oracle.apmaas.common.agentToEngine.serialization;

import java.io.IOException;
import java.io.OutputStream;

import oracle.apmaas.repackaged.org.codehaus.jackson.JsonGenerator;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.ObjectMapper;

/**
 * A set that can serialize itself either to a raw stream or through a Jackson mapper and generator
 * supplied by the caller.
 */
public interface IWriteableSet
{
  /**
   * Write the object to the given output stream.
   * @param outStream
   * @throws java.io.IOException
   */
  void write(OutputStream outStream)
    throws IOException;
  
  /**
   * Write the object using the given object mapper and generator
   * @param mapper used to serialize
   * @param generator used to write the serialized output
   * @throws java.io.IOException
   */
  void write(ObjectMapper mapper, JsonGenerator generator)
    throws IOException;
}
