package oracle.apmaas.common.agentToEngine.serialization;

import java.io.IOException;

/**
 * To be thrown if the major version number in an object read from disk is not the current major version number.
 *
 */
public class MajorVersionIncompatibility
  extends IOException
{
  public MajorVersionIncompatibility(String reason)
  {
    super(reason);
  }
  
  /**
   * Creates a new MajorVersionIncompatibility from the given parameters.
   * 
   * @param majorVersionSeen the major version found in the serialized object
   * @param idKeyString the id of the object
   * @param objectTypeName the name of the object's type
   * @return the new exception
   */
  public static MajorVersionIncompatibility create(int majorVersionSeen,
                                                   String idKeyString,
                                                   String objectTypeName)
  {
    // The message names both the version found and MAJOR_VERSION_CUR, e.g. "serialization 3 does
    // not match the version of the system 4".
    String genericReason = "Error reading type '"
                         + objectTypeName 
                         + "'. The major version number of the object's serialization "
                         + majorVersionSeen
                         + " does not match the version of the system "
                         + ProtocolConstants.MAJOR_VERSION_CUR
                         + ". These two versions are not compatible.";
    // The id is appended after the generic text; a null id prints as "null" through string
    // concatenation.
    String specificReason = genericReason + " The id from the object was "
                                          + idKeyString
                                          + ".";
    return new MajorVersionIncompatibility(specificReason);
  }
}
