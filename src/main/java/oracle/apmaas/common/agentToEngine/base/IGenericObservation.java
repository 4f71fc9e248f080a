package oracle.apmaas.common.agentToEngine.base;

import oracle.apmaas.common.agentToEngine.serialization.IWriteableSet;

/**
 * An observation that can also write itself out as a set.
 */
public interface IGenericObservation extends IObservation, IWriteableSet
{
}
