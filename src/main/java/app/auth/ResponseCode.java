package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

public final class ResponseCode extends NamedType<ResponseCode> {
	/**
	 * Only codes built with cache set to true are added here. This field must stay above the
	 * static block, because static initializers run in text order.
	 */
	public static final Map<String, ResponseCode> byValue = new HashMap<>();

	static {
		// Each code is constructed only to register itself in byValue.
		new ResponseCode("01", true);
		new ResponseCode("02", true);
		new ResponseCode("03", true);
		new ResponseCode("04", true);
		new ResponseCode("05", true);
		new ResponseCode("80", true);
		new ResponseCode("81", true);
		new ResponseCode("82", true);
		new ResponseCode("83", true);
		new ResponseCode("84", true);
		new ResponseCode("85", true);
		new ResponseCode("86", true);
		new ResponseCode("87", true);
		new ResponseCode("88", true);
		new ResponseCode("89", true);
		new ResponseCode("90", true);
		new ResponseCode("91", true);
		new ResponseCode("92", true);
		new ResponseCode("93", true);
		new ResponseCode("94", true);
		new ResponseCode("95", true);
		new ResponseCode("96", true);
		new ResponseCode("97", true);
		new ResponseCode("98", true);
		new ResponseCode("99", true);
	}

	public ResponseCode(final String value, final boolean cache) {
		super(value, byValue, cache);

		if (cache) {
			byValue.put(value, this);
		}
	}

	public static ResponseCode fromValue(final Object source) {
		// A known string returns the shared instance. Any other value builds an uncached one, so
		// the Integer 1 gives a new code "1", not "01".
		return source == null || byValue.containsKey(source) ?
			byValue.get(source) :
			new ResponseCode(Strings.toStringOrNull(source), false);
	}
}
