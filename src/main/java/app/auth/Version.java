/*
 * Interns "V1" and "V2" in byValue; fromValue returns the cached instance for those exact strings,
 * null for null, and a new uncached instance otherwise.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class Version extends NamedType<Version> {
	public static final Map<String, Version> byValue = new HashMap<>();

	static {
		new Version("V1", true);
		new Version("V2", true);
	}

	public Version(final String value, final boolean cache) {
		super(value, byValue, cache);

		if (cache) {
			byValue.put(value, this);
		}
	}

	public static Version fromValue(final Object source) {
		// Matching is exact, so "v1" misses and becomes a separate uncached Version.
		return source == null || byValue.containsKey(source) ?
			byValue.get(source) :
			new Version(Strings.toStringOrNull(source), false);
	}
}
