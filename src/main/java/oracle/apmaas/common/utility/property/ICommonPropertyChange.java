package oracle.apmaas.common.utility.property;

/**
 * Listener told when a property registered through CommonProperty.registerForPropertyChange
 * changes.
 */
public interface ICommonPropertyChange {

	void propertyValueChanged(String name);
}
