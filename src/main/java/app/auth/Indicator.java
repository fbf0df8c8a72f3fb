/*
 * Interns indicator codes in byValue at class load. YES, NO and CODE_C keep direct handles to
 * three of the nine cached instances, and fromValue resolves raw input to them.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class Indicator extends NamedType<Indicator> {
	public static final Map<String, Indicator> byValue = new HashMap<>();

	public static final Indicator YES = new Indicator("Y", true);
	public static final Indicator NO = new Indicator("N", true);
	/**
	 * Assigned inside the static block rather than inline; this still runs after byValue exists
	 * because initializers execute in text order.
	 */
	public static final Indicator CODE_C;

	static {
		new Indicator("U", true);
		new Indicator("A", true);
		CODE_C = new Indicator("C", true);
		new Indicator("D", true);
		new Indicator("R", true);
		new Indicator("I", true);
		new Indicator("ND-S", true);
	}

	public Indicator(final String value, final boolean cache) {
		super(value, byValue, cache);

		if (cache) {
			byValue.put(value, this);
		}
	}

	public static Indicator fromValue(final Object source) {
		// fromValue("Y") == YES holds, but an unknown code yields a fresh object on each call.
		return source == null || byValue.containsKey(source) ?
			byValue.get(source) : new Indicator(Strings.toStringOrNull(source), false);
	}
}
