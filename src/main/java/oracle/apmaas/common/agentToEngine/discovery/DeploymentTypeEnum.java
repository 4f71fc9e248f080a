package oracle.apmaas.common.agentToEngine.discovery;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

/**
 * Enumeration of the different kinds of deployment types
 */
public enum DeploymentTypeEnum {
   UNKNOWN,
   WAR,
   EAR,
   DB,
   RESOURCE,
   JAR,
   WEBAPP,
   COMPOSITE,
   IOSAPP,
   ANDROIDAPP,
   NODEJS;

   /**
    * Maps a JSON value to a deployment type. "Node.js" is accepted in any case;
    * other values must match a constant name. Unknown values give UNKNOWN.
    *
    * @param name  The search string.
    * @return the corresponding deployment type enum.
    */
   @JsonCreator
   public static DeploymentTypeEnum fromJsonValue(String name) {
      try {
         // The comparison is case-blind here, so "node.js" and "NODE.JS" both give NODEJS.
         // toUpperCase uses the default locale.
         if (name != null && "NODE.JS".equals(name.toUpperCase())) {
            return NODEJS;
         }
         // valueOf is case-sensitive, so "war" gives UNKNOWN. For null it throws, and the catch
         // returns UNKNOWN.
         return valueOf(name);
      } catch (Exception e) {
         return UNKNOWN;
      }
   }

   @Override
   public String toString(){
      // "Node.js" maps back through fromJsonValue, so the value round-trips. The same text enters
      // DeploymentInfo identity keys.
      if (this.equals(NODEJS)) {     
         return "Node.js";
      }
      return super.toString();
   }
}
