/*
 * Maps call types to and from their integer codes, with UNKNOWN as the fallback. A static table
 * filled once from every constant serves integer lookups, and JSON input is matched by constant
 * name.
 */
package oracle.apmaas.common.agentToEngine.instance;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

/**
 * This enum represents the values for the different call types that an
 * operation invocation may be executed under.
 * 
 */
public enum CallTypeEnum {

  UNKNOWN (0),
  SYNC (1),
  ASYNC (2);
  
  private static final Map<Integer, CallTypeEnum> lookup = new HashMap<Integer, CallTypeEnum>();
	
  static {
    for (CallTypeEnum t : EnumSet.allOf(CallTypeEnum.class))
      lookup.put(t.getType(), t);
  }

  @JsonCreator
  public static CallTypeEnum fromJsonValue(String name) {
    try {
      return valueOf(name);
    } catch(Exception e) {
      // A name matching no constant, null included, gives UNKNOWN rather than an exception.
      return UNKNOWN;
    }
  }

  private int type;

  private CallTypeEnum(int t) {
    this.type = t; 
  }
  
  public int getType(){
	  return type;
  }
  
  public static CallTypeEnum valueOf(int type) {
    CallTypeEnum callType = lookup.get(type);
    // A code with no constant, such as 7, misses the table and gives UNKNOWN.
    return (callType != null) ? callType : UNKNOWN;
  }
  
}
