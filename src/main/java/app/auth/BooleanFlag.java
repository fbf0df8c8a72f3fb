/*
 * Interns the "Y" and "N" flags in a shared map; fromValue returns those instances for known
 * strings and builds an uncached one otherwise.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class BooleanFlag extends NamedType<BooleanFlag> {
	/**
	 * Must be declared before YES, because static initializers run in text order and the
	 * constructor writes into this map.
	 */
	public static final Map<String, BooleanFlag> values = new HashMap<>();

	public static final BooleanFlag YES = new BooleanFlag("Y", true);

	static {
		new BooleanFlag("N", true);
	}

	public BooleanFlag(final String value, final boolean cache) {
		super(value, values, cache);

		if (cache) {
			values.put(value, this);
		}
	}

	public static BooleanFlag fromValue(final Object source) {
		return source == null || values.containsKey(source) ?
			values.get(source) :
			new BooleanFlag(Strings.toStringOrNull(source), false);
	}
}
