package oracle.apmaas.common.agentToEngine.base;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Interface for things that have a RepositoryId.
 */
public interface IRepositoryId
{
  @JsonIgnore
  RepositoryId getRepositoryId();

  /**
   * ObjectId.equals compares any IRepositoryId by these bytes alone.
   */
  @JsonIgnore
  byte[] getBytes();

  /*
   * Return the short number associated with the byte string.
   */
  @JsonIgnore
  int getShortKey();

  /**
   * Serialize this id such that it can be de-serialized via the buildFromJsonRep() static method.
   */
  public String toJsonRep();
}
