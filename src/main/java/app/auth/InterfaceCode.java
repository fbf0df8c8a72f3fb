/*
 * Keeps one shared instance per known acsInterface code in registry; fromValue returns it, or
 * wraps any other value in a new instance.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

/**
 * ACS interface codes ("acsInterface"): "01" native, "02" HTML, "80" to "99" reserved for the DS.
 */
public final class InterfaceCode extends NamedType<InterfaceCode> {
	/**
	 * Must stay above the static block, since static initializers run in text order and the
	 * constructor writes into this map.
	 */
	public static final Map<String, InterfaceCode> registry = new HashMap<>();

	static {
		new InterfaceCode("01", true);
		new InterfaceCode("02", true);
		// String.valueOf gives "80" to "99", two digits each, matching the string keys.
		for (int code = 80; code <= 99; code++) {
			new InterfaceCode(String.valueOf(code), true);
		}
	}

	public InterfaceCode(final String value, final boolean cache) {
		super(value, registry, cache);

		if (cache) {
			registry.put(value, this);
		}
	}

	// Unknown values yield an unregistered instance.
	public static InterfaceCode fromValue(final Object source) {
		return source == null || registry.containsKey(source) ?
			registry.get(source) : new InterfaceCode(Strings.toStringOrNull(source), false);
	}
}
