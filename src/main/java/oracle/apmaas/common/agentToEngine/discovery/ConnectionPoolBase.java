package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

/**
 * Implements interface {@link IConnectionPool}.
 */
public abstract class ConnectionPoolBase extends ObservationBase implements IConnectionPool, Cloneable {

   /**
    * @see ObservationBase#getType()
    */
   @Override
   public ObservationTypeEnum getType() {
      // Every subclass reports the ConnectionPool type unless it overrides this.
      return ObservationTypeEnum.ConnectionPool;
   }
   
   /**
    * Clones a new <code>ConnectionPoolBase</code> object.
    *
    * @return Copy of the <code>ConnectionPoolBase</code> object. 
    * @exception CloneNotSupportedException
    * */
   @Override
   protected Object clone() throws CloneNotSupportedException {
      // This only narrows the type of the superclass clone and adds no copying.
      return super.clone();
   }
}
