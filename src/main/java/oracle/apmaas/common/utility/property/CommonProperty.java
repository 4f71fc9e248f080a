package oracle.apmaas.common.utility.property;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings read from the JVM system properties. Changes made through setProperty are passed to the
 * listeners registered for that name.
 */
public class CommonProperty {

	private static final ConcurrentMap<String, List<ICommonPropertyChange>> s_listeners = new ConcurrentHashMap<>();

	private CommonProperty() {
	}

	/**
	 * The value, or null when unset.
	 */
	public static String getProperty(String name) {
		return System.getProperty(name);
	}

	/**
	 * The value as an int; def when unset or not a number.
	 */
	public static int getInt(String name, int def) {
		String value = getProperty(name);
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * The value as a boolean ("true" in any case is true); def when unset or empty.
	 */
	public static boolean getBoolean(String name, boolean def) {
		String value = getProperty(name);
		if (value == null || value.trim().isEmpty()) {
			return def;
		}
		return Boolean.parseBoolean(value.trim());
	}

	/**
	 * Sets the property, or clears it when value is null, then tells the listeners registered for
	 * that name.
	 */
	public static void setProperty(String name, String value) {
		if (value == null) {
			System.clearProperty(name);
		} else {
			System.setProperty(name, value);
		}
		List<ICommonPropertyChange> listeners = s_listeners.get(name);
		if (listeners != null) {
			for (ICommonPropertyChange listener : listeners) {
				listener.propertyValueChanged(name);
			}
		}
	}

	/**
	 * The listener is called on every later setProperty for that name. Listeners are kept for the
	 * life of the JVM.
	 */
	public static void registerForPropertyChange(String name, ICommonPropertyChange listener) {
		s_listeners.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(listener);
	}
}
