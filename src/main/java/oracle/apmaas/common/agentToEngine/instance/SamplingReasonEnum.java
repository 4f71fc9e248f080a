/*
 * Lists the reasons an instance was sampled. fromJsonValue, used by Jackson, turns an exact
 * constant name into its value and turns anything else, null included, into UNKNOWN.
 */
package oracle.apmaas.common.agentToEngine.instance;

import oracle.apmaas.repackaged.org.codehaus.jackson.annotate.JsonCreator;

public enum SamplingReasonEnum
{
    UNKNOWN, 
    /**
     * InstanceMetaData starts from NONE, so UNKNOWN there comes only from an unrecognized JSON
     * value or an explicit set.
     */
    NONE,
    MIN_TIME,
    MAX_TIME,
    NORMAL,
    ALL,
    PERIODIC,
    FAULT,
    SYNTHETIC;
    
    @JsonCreator
    public static SamplingReasonEnum fromJsonValue(String name)
    {
    	SamplingReasonEnum out = UNKNOWN;
    	try
    	{
    		out = SamplingReasonEnum.valueOf(name);
    	}
    	catch (Exception e)
    	{
    		// unrecognized names map to UNKNOWN
    	}
    	
    	return out;
    	
    }
}
