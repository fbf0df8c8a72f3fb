/*
 * Interns reason codes "01" to "03" and "80" to "99" as 23 cached instances in byValue during
 * class loading. fromValue returns the shared instance for an exact String match, null for null
 * input, and a new uncached wrapper for anything else.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class ReasonCode extends NamedType<ReasonCode> {
	/**
	 * Only cached constructions write here; the fallback instances from fromValue are never added,
	 * so unknown codes never grow the map.
	 */
	public static final Map<String, ReasonCode> byValue = new HashMap<>();

	static {
		new ReasonCode("01", true);
		new ReasonCode("02", true);
		new ReasonCode("03", true);
		new ReasonCode("80", true);
		new ReasonCode("81", true);
		new ReasonCode("82", true);
		new ReasonCode("83", true);
		new ReasonCode("84", true);
		new ReasonCode("85", true);
		new ReasonCode("86", true);
		new ReasonCode("87", true);
		new ReasonCode("88", true);
		new ReasonCode("89", true);
		new ReasonCode("90", true);
		new ReasonCode("91", true);
		new ReasonCode("92", true);
		new ReasonCode("93", true);
		new ReasonCode("94", true);
		new ReasonCode("95", true);
		new ReasonCode("96", true);
		new ReasonCode("97", true);
		new ReasonCode("98", true);
		new ReasonCode("99", true);
	}

	public ReasonCode(final String value, final boolean cache) {
		super(value, byValue, cache);

		if (cache) {
			byValue.put(value, this);
		}
	}

	public static ReasonCode fromValue(final Object source) {
		// For example, "85" resolves to its cached instance, while "04" is not listed and becomes
		// new ReasonCode("04", false).
		return source == null || byValue.containsKey(source) ?
			byValue.get(source) :
			new ReasonCode(Strings.toStringOrNull(source), false);
	}
}
