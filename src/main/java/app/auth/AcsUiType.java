/*
 * Maps ACS UI type strings to shared AcsUiType objects. The static block registers the known codes
 * in byValue. fromValue returns the registered object for a known code and wraps any other value
 * in a new, unregistered one.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

/**
 * ACS UI type codes ("acsUiType", and "acsUiTemplate" of acsRenderingType): "01" text, "02" single
 * select, "03" multi select, "04" out of band, "05" HTML, "80" to "99" reserved for the DS.
 */
public final class AcsUiType extends NamedType<AcsUiType> {
	/**
	 * Declared before the static block because static fields and blocks run in textual order;
	 * otherwise the block's constructors would put into a null map.
	 */
	public static final Map<String, AcsUiType> byValue = new HashMap<>();

	static {
		new AcsUiType("01", true);
		new AcsUiType("02", true);
		new AcsUiType("03", true);
		new AcsUiType("04", true);
		new AcsUiType("05", true);
		new AcsUiType("80", true);
		new AcsUiType("81", true);
		new AcsUiType("82", true);
		new AcsUiType("83", true);
		new AcsUiType("84", true);
		new AcsUiType("85", true);
		new AcsUiType("86", true);
		new AcsUiType("87", true);
		new AcsUiType("88", true);
		new AcsUiType("89", true);
		new AcsUiType("90", true);
		new AcsUiType("91", true);
		new AcsUiType("92", true);
		new AcsUiType("93", true);
		new AcsUiType("94", true);
		new AcsUiType("95", true);
		new AcsUiType("96", true);
		new AcsUiType("97", true);
		new AcsUiType("98", true);
		new AcsUiType("99", true);
	}

	public AcsUiType(final String value, final boolean cache) {
		super(value, byValue, cache);

		if (cache) {
			byValue.put(value, this);
		}
	}

	/**
	 * Null takes the lookup branch and normally gives null. For example "05" yields the one
	 * registered object, while "06" yields a fresh object on every call, so compare by value, not
	 * identity.
	 */
	public static AcsUiType fromValue(final Object source) {
		return source == null || byValue.containsKey(source) ?
			byValue.get(source) :
			new AcsUiType(Strings.toStringOrNull(source), false);
	}
}
