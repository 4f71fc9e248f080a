/*
 * Names the tier an operation invocation belongs to. fromJsonValue lets Jackson map a JSON string
 * to a constant by exact, case-sensitive name, with any unmatched or null name becoming UNKNOWN.
 */
package oracle.apmaas.common.agentToEngine.instance;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

public enum OperationTierEnum
{
    UNKNOWN,
    APPSERVER,
    DATABASE,
    EXTERNAL;
    
    @JsonCreator
    public static OperationTierEnum fromJsonValue(String name)
    {
    	OperationTierEnum out = UNKNOWN;
    	try
    	{
    		// For example, "database" throws here because the match is case-sensitive, so it
    		// becomes UNKNOWN.
    		out = OperationTierEnum.valueOf(name);
    	}
    	catch (Exception e)
    	{
    		// unrecognized names map to UNKNOWN
    	}
    	
    	return out;
    	
    }
}
