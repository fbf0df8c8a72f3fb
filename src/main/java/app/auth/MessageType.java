/*
 * Resolves message type strings to one shared instance each, with ERROR and C_RES as constants;
 * parse does the same lookup as fromValue.
 */
package app.auth;

import app.json.NamedType;
import app.json.Strings;
import java.util.HashMap;
import java.util.Map;

/**
 * The 3-D Secure message type codes ("messageType" and "errorMessageType").
 */
public final class MessageType extends NamedType<MessageType> {
	/**
	 * Declared first, because the constant initializers below put into it in text order.
	 */
	public static final Map<String, MessageType> byValue = new HashMap<>();

	public static final MessageType ERROR_MESSAGE = new MessageType("Erro", true);
	/**
	 * An alias: ERROR and ERROR_MESSAGE are the same instance.
	 */
	public static final MessageType ERROR = ERROR_MESSAGE;
	public static final MessageType C_RES = new MessageType("CRes", true);

	static {
		new MessageType("AReq", true);
		new MessageType("ARes", true);
		new MessageType("CReq", true);
		new MessageType("PReq", true);
		new MessageType("PRes", true);
		new MessageType("RReq", true);
		new MessageType("RRes", true);
	}

	public MessageType(final String value, final boolean cache) {
		super(value, byValue, cache);

		if (cache) {
			byValue.put(value, this);
		}
	}

	// Unknown values yield an unregistered instance.
	public static MessageType fromValue(final Object source) {
		// A null source returns null; a non-String such as an Integer never matches a key and is
		// wrapped.
		return source == null || byValue.containsKey(source) ?
			byValue.get(source) : new MessageType(Strings.toStringOrNull(source), false);
	}

	public static MessageType parse(final Object source) {
		return fromValue(source);
	}
}
