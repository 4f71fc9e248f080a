/*
 * Abstract base for deep-dive diagnostic observations: it fixes the observation type and exposes
 * cloning, and leaves the data accessors of IDeepdiveDiagnosticData to subclasses.
 */
package oracle.apmaas.common.agentToEngine.deepdive.profiler;

import oracle.apmaas.common.agentToEngine.base.ObservationBase;
import oracle.apmaas.common.agentToEngine.base.ObservationTypeEnum;

public abstract class DeepdiveDiagnosticBase extends ObservationBase implements IDeepdiveDiagnosticData, Cloneable
{
    
	// **************************************************************************************************************
	// * Public methods *
	// **************************************************************************************************************
	
    @Override
    public ObservationTypeEnum getType()
    {
        // Every subclass reports DeepdiveProfiler, whatever its diagnostic kind.
        return ObservationTypeEnum.DeepdiveProfiler;
    }
    
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow field copy; implementing Cloneable keeps it from throwing
        // CloneNotSupportedException.
        return super.clone();
    }
}
