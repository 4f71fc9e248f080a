/*
 * An observation with the Unknown type, whose clone delegates to the ObservationBase copy.
 */
package oracle.apmaas.common.agentToEngine.base;

public class UnknownObservation extends ObservationBase implements Cloneable
{
    @Override
    public ObservationTypeEnum getType()
    {
        return (ObservationTypeEnum.Unknown);
    }
    
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

}
