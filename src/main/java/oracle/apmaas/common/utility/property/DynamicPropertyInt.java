package oracle.apmaas.common.utility.property;

/**
 * An int property whose value field follows changes made through CommonProperty.
 */
public class DynamicPropertyInt implements ICommonPropertyChange {

	private final String m_name;
	private final int m_default;

	/**
	 * The current value, or the default when the property is unset or not a number. Callers may
	 * overwrite it; the next change to the property replaces it again.
	 */
	public volatile int value;

	/**
	 * The default is 0.
	 */
	public DynamicPropertyInt(String name) {
		this(name, 0);
	}

	public DynamicPropertyInt(String name, int def) {
		m_name = name;
		m_default = def;
		value = CommonProperty.getInt(name, def);
		CommonProperty.registerForPropertyChange(name, this);
	}

	@Override
	public void propertyValueChanged(String name) {
		value = CommonProperty.getInt(m_name, m_default);
	}
}
