/*
 * Interns status codes "01" to "04" and "80" to "99" as 24 cached instances in byValue; fromValue
 * resolves raw input against that map.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class StatusCode extends NamedType<StatusCode> {
	/**
	 * Declared before the static block, so it exists when the constructors below register into it.
	 */
	public static final Map<String, StatusCode> byValue = new HashMap<>();

	static {
		new StatusCode("01", true);
		new StatusCode("02", true);
		new StatusCode("03", true);
		new StatusCode("04", true);
		new StatusCode("80", true);
		new StatusCode("81", true);
		new StatusCode("82", true);
		new StatusCode("83", true);
		new StatusCode("84", true);
		new StatusCode("85", true);
		new StatusCode("86", true);
		new StatusCode("87", true);
		new StatusCode("88", true);
		new StatusCode("89", true);
		new StatusCode("90", true);
		new StatusCode("91", true);
		new StatusCode("92", true);
		new StatusCode("93", true);
		new StatusCode("94", true);
		new StatusCode("95", true);
		new StatusCode("96", true);
		new StatusCode("97", true);
		new StatusCode("98", true);
		new StatusCode("99", true);
	}

	/**
	 * Calling this with cache true from outside adds a new code to the shared map, visible to
	 * every later fromValue call.
	 */
	public StatusCode(final String value, final boolean cache) {
		super(value, byValue, cache);

		if (cache) {
			byValue.put(value, this);
		}
	}

	public static StatusCode fromValue(final Object source) {
		// Null returns null because no null key is ever stored; a missing code such as "05" gets a
		// new instance that is never cached.
		return source == null || byValue.containsKey(source) ?
			byValue.get(source) :
			new StatusCode(Strings.toStringOrNull(source), false);
	}
}
