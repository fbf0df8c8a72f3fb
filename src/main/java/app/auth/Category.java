/*
 * Defines a closed set of 48 category codes, interned as cached instances in byValue when the
 * class loads. fromValue maps raw input onto those shared objects and wraps anything else in a new
 * uncached instance.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class Category extends NamedType<Category> {
	/**
	 * Filled only by constructor calls with cache true; a second cached instance with the same
	 * value replaces the first entry.
	 */
	public static final Map<String, Category> byValue = new HashMap<>();

	static {
		new Category("01", true);
		new Category("02", true);
		new Category("03", true);
		new Category("04", true);
		new Category("05", true);
		new Category("06", true);
		new Category("07", true);
		new Category("08", true);
		new Category("09", true);
		new Category("10", true);
		new Category("11", true);
		new Category("12", true);
		new Category("13", true);
		new Category("14", true);
		new Category("15", true);
		new Category("16", true);
		new Category("17", true);
		new Category("18", true);
		new Category("19", true);
		new Category("20", true);
		new Category("21", true);
		new Category("22", true);
		new Category("23", true);
		new Category("24", true);
		new Category("25", true);
		new Category("26", true);
		new Category("ND-S-POL", true);
		new Category("ND-S-MAN", true);
		new Category("80", true);
		new Category("81", true);
		new Category("82", true);
		new Category("83", true);
		new Category("84", true);
		new Category("85", true);
		new Category("86", true);
		new Category("87", true);
		new Category("88", true);
		new Category("89", true);
		new Category("90", true);
		new Category("91", true);
		new Category("92", true);
		new Category("93", true);
		new Category("94", true);
		new Category("95", true);
		new Category("96", true);
		new Category("97", true);
		new Category("98", true);
		new Category("99", true);
	}

	/**
	 * Each cached construction registers itself under its exact string, so later lookups are
	 * case-sensitive.
	 */
	public Category(final String value, final boolean cache) {
		super(value, byValue, cache);

		if (cache) {
			byValue.put(value, this);
		}
	}

	public static Category fromValue(final Object source) {
		// The raw object is used as the key, so only an equal String matches. For example, "07"
		// returns the cached instance, and null returns null because no null key is ever stored.
		// The Integer 7 misses and becomes a new uncached Category built from its string form, a
		// distinct object on every call.
		return source == null || byValue.containsKey(source) ?
			byValue.get(source) : new Category(Strings.toStringOrNull(source), false);
	}
}
