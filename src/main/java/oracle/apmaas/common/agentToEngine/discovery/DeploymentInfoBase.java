package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * Implements interface {@link IDeploymentInfo}.
 */
public abstract class DeploymentInfoBase extends ObservationBase implements IDeploymentInfo, Cloneable {
   /**
    * @see ObservationBase#getType()
    */
   @Override
   public ObservationTypeEnum getType() {
      // Every subclass reports the DeploymentInfo type unless it overrides this.
      return ObservationTypeEnum.DeploymentInfo;
   }

   /**
    * Returns a clone of this <code>DeploymentInfoBase</code> object.
    *
    * @return Copy of the <code>DeploymentInfoBase</code> object. 
    * @exception CloneNotSupportedException
    * */
   @Override
   protected Object clone() throws CloneNotSupportedException {
      // This only narrows the type of the superclass clone.
      return super.clone();
   }
}
