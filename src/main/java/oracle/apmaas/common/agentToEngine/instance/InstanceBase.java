/*
 * Shared behaviour for instance observations: each reports its type as Instance, a clone starts
 * with the original's root invocation reference, and error-context serialization is a no-op.
 */
package oracle.apmaas.common.agentToEngine.instance;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * Base class for Instance objects.
 *
 */
public abstract class InstanceBase extends ObservationBase implements IInstance, Cloneable
{

  /**
   * @return the type
   */
  @Override
  public ObservationTypeEnum getType()
  {
    return ObservationTypeEnum.Instance;
  }


  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    final InstanceBase ibase = (InstanceBase)super.clone();
    // Hands the original's root invocation to the copy through the setter; Instance.clone then
    // replaces it with a cloned invocation.
    ibase.setRootInvocation(getRootInvocation());
    return ibase;
  }


  /* (non-Javadoc)
   * @see oracle.apmaas.common.agentToEngine.instance.IInstance#serializeAndCompressErrorContext()
   */
  @Override
  public void serializeAndCompressErrorContext()
  {
    //do nothing
  }
}
