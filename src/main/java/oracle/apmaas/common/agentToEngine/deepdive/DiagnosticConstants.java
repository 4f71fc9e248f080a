/*
 * Shared constants for deep-dive diagnostic jobs: numeric job codes, a fifteen-minute span in
 * milliseconds, a configuration property name, and an enum of diagnostic types whose text form is
 * matched without regard to case.
 */
package oracle.apmaas.common.agentToEngine.deepdive;

import java.util.EnumSet;
import java.util.Iterator;

public class DiagnosticConstants {

    /**
     * Each code is a distinct power of two (1, 2, 4, 8), so each one occupies its own bit.
     */
    public static final int PROFILER_JOB_CODE = 1;
    public static final int HEAP_JOB_CODE = 2;
    public static final int JFR_JOB_CODE = 4;
    public static final int CLASS_HIST_JOB_CODE = 8;
    /**
     * 15 × 60 × 1000 = 900000; unlike the codes above, this field is not final.
     */
    public static long MILLIES_IN_FIFTEEN_MINUTES = 900000L;
    public static final String JFR_CONFIG_PROPERTY = "oracle.apmaas.agent.deepdive.jfrStatus";
    
    public enum DIAGNOSTIC_TYPES {
		HEAP("HEAP"),
		JFR("JFR"),
		CLASS_HISTOGRAM("CLASS_HISTOGRAM");
		
		String diagnosticType = null;
		
		DIAGNOSTIC_TYPES(String diagT)
		{
			diagnosticType = diagT;
		}
		
		public boolean equalsDiagnosticType(String otherDiag) {
	        // Case-insensitive, so "heap" matches HEAP; a null argument returns false.
	        return diagnosticType.equalsIgnoreCase(otherDiag);
	    }

	    public String toString() {
	       return diagnosticType;
	    }
	    
	    		
		public final static EnumSet<DIAGNOSTIC_TYPES> ALL_OPTS =
				EnumSet.<DIAGNOSTIC_TYPES>allOf(DIAGNOSTIC_TYPES.class);
	}
	
	
	
    /**
     * Prints every type in declaration order, one per line.
     */
    public static void main(String args[])
    {
    	EnumSet<DIAGNOSTIC_TYPES> es =  DIAGNOSTIC_TYPES.ALL_OPTS;
    	Iterator<DIAGNOSTIC_TYPES> iterator = es.iterator();
    	while(iterator.hasNext())
    	{
    		System.out.println(iterator.next().toString()); 
    	}
    }
}
