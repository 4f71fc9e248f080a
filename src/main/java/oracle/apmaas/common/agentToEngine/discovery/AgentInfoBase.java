package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.common.agentToEngine.base.ObjectId;
import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;
import oracle.apmaas.common.utility.StringUtil;

/**
 * Implement the IAgentInfo interface
 */
public abstract class AgentInfoBase extends ObservationBase implements IAgentInfo, Cloneable {
   /**
    * This is an optional identity in hex. When it is set, computeKeys decodes it for the identity
    * key instead of deriving one from the names.
    */
   private String identityString;
   /**
    * @see ObservationBase#getType()
    */
   @Override
   public ObservationTypeEnum getType() {
      return ObservationTypeEnum.AgentInfo;
   }

   /**
    * The three names must all be non-null, or this throws IllegalStateException. The identity key
    * is set before the version key because the version key is derived from it.
    */
   public void computeKeys() {
      // First ensure all fields are filled.
      if (getAgentName() == null || getAgentIdentityName() == null || getAgentVersion() == null) {
         throw new java.lang.IllegalStateException("AgentInfoBase computeKeys called without all fields filled.");
      }

      // The two names are joined with no separator, so "ab"+"c" and "a"+"bc" give the same input
      // string.
      if (getIdentityString() == null) {
         setIdentityKey(ObjectId.getObjectId(getAgentName() + getAgentIdentityName()));
      } else {
         // Identity string is given as hex.
         setIdentityKey(new ObjectId(StringUtil.fromHexString(getIdentityString())));
      }

      // The version key hangs off the identity key, so it changes whenever the identity or the
      // agent version changes.
      setVersionKey(getIdentityKey().getDependentId(getAgentVersion()));
   }
   
   public void setIdentityString (String identityString) {
      this.identityString = identityString;
   }

   public String getIdentityString() {
      return this.identityString;
   }

   /**
    * Return a <code>String</code> representation of this
    * object.
    * @return String representation of the agentIdentityName and agentVersion
    */
   @Override
   public String toString()
   {
      return getAgentIdentityName() + "@" + getAgentVersion();
   }

   /**
    * Returns a clone of this <code>AgentInfoBase</code> object.
    *
    * @return Copy of the <code>AgentInfoBase</code> object. 
    * @exception CloneNotSupportedException
    * */
   @Override
   protected Object clone() throws CloneNotSupportedException {
      return super.clone();
      
   }
}
