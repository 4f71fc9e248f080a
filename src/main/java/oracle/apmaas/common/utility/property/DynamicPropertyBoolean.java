package oracle.apmaas.common.utility.property;

/**
 * A boolean property whose value field follows changes made through CommonProperty.
 */
public class DynamicPropertyBoolean implements ICommonPropertyChange {

	private final String m_name;
	private final boolean m_default;

	/**
	 * The current value, or the default when the property is unset. Callers may overwrite it; the
	 * next change to the property replaces it again.
	 */
	public volatile boolean value;

	public DynamicPropertyBoolean(String name, boolean def) {
		m_name = name;
		m_default = def;
		value = CommonProperty.getBoolean(name, def);
		CommonProperty.registerForPropertyChange(name, this);
	}

	@Override
	public void propertyValueChanged(String name) {
		value = CommonProperty.getBoolean(m_name, m_default);
	}
}
