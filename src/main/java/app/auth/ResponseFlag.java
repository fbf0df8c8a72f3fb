/*
 * Caches six single-letter response flags in byValue at class load; fromValue maps input onto them
 * or builds an uncached instance for unknown values.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class ResponseFlag extends NamedType<ResponseFlag> {
	public static final Map<String, ResponseFlag> byValue = new HashMap<>();

	static {
		new ResponseFlag("Y", true);
		new ResponseFlag("N", true);
		new ResponseFlag("E", true);
		new ResponseFlag("P", true);
		new ResponseFlag("R", true);
		new ResponseFlag("U", true);
	}

	public ResponseFlag(final String value, final boolean cache) {
		super(value, byValue, cache);

		if (cache) {
			byValue.put(value, this);
		}
	}

	public static ResponseFlag fromValue(final Object source) {
		// The cache check runs on the raw object, so a Character 'Y' misses the String key and
		// yields a new uncached instance.
		return source == null || byValue.containsKey(source) ?
			byValue.get(source) :
			new ResponseFlag(Strings.toStringOrNull(source), false);
	}
}
