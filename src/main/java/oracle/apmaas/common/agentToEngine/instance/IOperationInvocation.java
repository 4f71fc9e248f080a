package oracle.apmaas.common.agentToEngine.instance;

import java.util.List;

import oracle.apmaas.common.agentToEngine.base.RepositoryId;
import oracle.apmaas.common.agentToEngine.serialization.IAgentEngine;
import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonProperty;
import oracle.apmaas.repackaged.org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * This represents operation invocation data.
 */

@JsonDeserialize(as=OperationInvocation.class)
public interface IOperationInvocation extends IAgentEngine, Cloneable 
{
  /**
   * These are the JSON names of the accessors below, which differ from the accessor names in
   * places: "id" is the operation id, "info" is additionalInfo, and "lnkStartTime", "lnkEndDelta"
   * are the link times. The link start time is a long, but lnkEndDelta, opStartDelta, opEndDelta
   * and selfTime are ints, so those values must fit the int range. "children" holds further
   * invocations of this same type, so the call tree nests under that name to any depth. "callType"
   * is read through CallTypeEnum.fromJsonValue, so an unrecognised name becomes UNKNOWN instead of
   * failing. Readers are built as OperationInvocation. Instance.clone also casts the root to
   * OperationInvocation, so a root invocation of an Instance that gets cloned must be that class.
   * Keep this list and the annotations in step when a property changes.
   */
  public static final String[] s_fields = { "id", "lnkStartTime", "lnkEndDelta", "opStartDelta", "opEndDelta", "isFault", "calledInstanceId", "children", "info", "tier", "callType", "selfTime", "errorDetailsId", "threadId", "sqlId", "fieldsJson" };

  /**
   * @return the operation ID
   */
  @JsonProperty("id")
  public RepositoryId getOperationId();

  /**
   * Set the operation ID of this invocation
   * @param id The RepositoryId for the instance's operation
   */
  @JsonProperty("id")
  public void setOperationId(RepositoryId id);

  /**
   * Returns the invocation link start time (when the outgoing agent-to-agent link should have been enabled).
   * @return the invocation link start time.
   */
  @JsonProperty("lnkStartTime")
  public long getLinkStartTime();

  /**
   * Set the invocation link start time (when the outgoing agent-to-agent link should have been enabled)
   * @param linkStartTime the invocation link start time
   */
  @JsonProperty("lnkStartTime")
  public void setLinkStartTime(long linkStartTime);

  /**
   * Returns the delta to the invocation link end time (when the outgoing agent-to-agent link should have been disabled)
   * @return the delta to the invocation link end time.
   */
  @JsonProperty("lnkEndDelta")
  public int getLinkEndDelta();
  
  /**
   * Set the invocation link end time delta
   * @param linkEndDelta the link end time delta
   */
  @JsonProperty("lnkEndDelta")
  public void setLinkEndDelta(int linkEndDelta);   

  /**
   * Returns the delta to the invocation operation start time (when the operation started)
   * @return the delta to the invocation operation start time.
   */
  @JsonProperty("opStartDelta")
  public int getOpStartDelta();
  
  /**
   * Set the invocation operation start time delta
   * @param opStartDelta the operation start time delta
   */
  @JsonProperty("opStartDelta")
  public void setOpStartDelta(int opStartDelta);

  /**
   * Returns the delta to the invocation operation end time (when the operation ended)
   * @return the delta to the invocation operation end time.
   */
  @JsonProperty("opEndDelta")
  public int getOpEndDelta();

  /**
   * Set the invocation operation end time delta
   * @param opEndDelta the operation end time delta
   */
  @JsonProperty("opEndDelta")
  public void setOpEndDelta(int opEndDelta);

  /**
   * Is the invocation a fault invocation
   * @return the isFault
   */
  @JsonProperty("isFault")
  public boolean getIsFault();

  /**
   * Set the fault flag on the invocation
   * @param isFault a boolean specifying whether this invocation is a fault invocation (true) or not (false)
   */
  @JsonProperty("isFault")
  public void setIsFault(boolean isFault);

  /**
   * Get the called instance ID
   * @return the instance ID at the called end of the link
   */
  @JsonProperty("calledInstanceId")
  public String getCalledInstanceId();

  /**
   * Set the called instance ID.
   * @param calledInstanceId the instance ID at the called end of the link
   */
  @JsonProperty("calledInstanceId")
  public void setCalledInstanceId(String calledInstanceId);

  /** 
   * Returns all children of this invocation
   * @return the children
   */
  @JsonProperty("children")
  public List<IOperationInvocation> getChildren();

  /**
   * Set the children of the invocation
   * @param children the children to set
   */
  @JsonProperty("children")
  public void setChildren(List<IOperationInvocation> children);

  /**
   * Returns any additional information related to the invocation
   * @return the additional information
   */
  @JsonProperty("info")
  public String getAdditionalInfo();

  /**
   * Set the additional information related to the invocation
   * @param additionalInfo the additional information
   */
  @JsonProperty("info")
  public void setAdditionalInfo(String additionalInfo);

  /**
   * The operation tier for this instance.
   * @return the operation tier
   */
  @JsonProperty("tier")
  public OperationTierEnum getTier();
  
  /**
   * Set the operation tier.
   * @param tier the operation tier
   */
  @JsonProperty("tier")
  public void setTier(OperationTierEnum tier);

  /**
   * The call type (SYNC or ASYNC) for this instance.
   * @return the call type
   */
  @JsonProperty("callType")
  public CallTypeEnum getCallType();
  
  /**
   * Set the call type (SYNC or ASYNC).
   * @param callType the call type
   */
  @JsonProperty("callType")
  public void setCallType(CallTypeEnum callType);
  
  /**
   * Returns the self time of the operation.
   * @return the self time of the operation
   */
  @JsonProperty("selfTime")
  public int getSelfTime();
  
  /**
   * Sets the self time of the operation.
   * @param selfTime The self time of the operation
   */
  @JsonProperty("selfTime")
  public void setSelfTime(int selfTime);

  /**
   * Returns the errorDetailsId
   * @return the errorDetailsId
   */
  @JsonProperty("errorDetailsId")
  public String getErrorDetailsId();
  
  /**
   * Sets the errorDetailsId
   * @param errorDetailsId The error details ID
   */
  @JsonProperty("errorDetailsId")
  public void setErrorDetailsId(String errorDetailsId);

  /**
   * Returns the threadId
   * @return the threadId
   */
  @JsonProperty("threadId")
  public long getThreadId();

  /**
   * Sets the threadId
   * @param threadId
   */
  @JsonProperty("threadId")
  public void setThreadId(long threadId);

  /**
   * Returns the sqlId
   * @return the sqlId
   */
  @JsonProperty("sqlId")
  public String getSqlId();
  
  /**
   * Sets the sqlId
   * @param sqlId The SQL ID
   */
  @JsonProperty("sqlId")
  public void setSqlId(String sqlId);

  
  /**
   * Returns the fieldsJson
   * @return the fieldsJson
   */
  @JsonProperty("fieldsJson")
  public String getFieldsJson();
  
  /**
   * Sets the fieldsJson
   * @param fieldsJson
   */
  @JsonProperty("fieldsJson")
  public void setFieldsJson(String fieldsJson);
  
}
