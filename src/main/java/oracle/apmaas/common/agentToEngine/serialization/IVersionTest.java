/*
 * Declares a versioned observation with three JSON properties: name, version and addedIn4. Each
 * getter and its setter carry the same @JsonProperty key, so Jackson reads and writes each
 * property under one key.
 */
package oracle.apmaas.common.agentToEngine.serialization;

import oracle.apmaas.common.agentToEngine.base.IObservation;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;

public interface IVersionTest extends IObservation, IAgentEngine
{
  /**
   * s_fields lists the property names in the same order as the accessors below, and each inline
   * number gives the name's index.
   */
  static final String s_fields[] = new String[]
  {
    /* 0 */ "name",
    /* 1 */ "version",
    /* 2 */ "addedIn4",
  };

  @JsonProperty("name")
  String getName();

  @JsonProperty("name")
  void setName(String name);

  @JsonProperty("version")
  int getVersion();

  @JsonProperty("version")
  void setVersion(int version);

  @JsonProperty("addedIn4")
  String getAddedIn4();

  @JsonProperty("addedIn4")
  void setAddedIn4(String addedIn4);
}
