/*
 * Adds more type markers on top of ValueType's four, and through inheritance RAW, DOUBLE, INTEGER
 * and OTHER are also reachable by this class's name.
 */
package app.json;

public class ValueTypeSet extends ValueType {
	/**
	 * Each constant here is a plain ValueType instance, not a ValueTypeSet, and compares by
	 * identity alone. Since JsonMapper.convertNumber converts numbers only for DOUBLE and INTEGER,
	 * a spec using any of these markers keeps numeric values in whatever Number type they arrive
	 * as.
	 */
	public static final ValueType TRANS_ID = new ValueType();
	public static final ValueType TEXT_FIELD = new ValueType();
	public static final ValueType AUTHENTICATION_VALUE = new ValueType();
	public static final ValueType AUTHENTICATION_TYPE = new ValueType();
	public static final ValueType CHALLENGE_CANCEL = new ValueType();
	public static final ValueType MESSAGE_CATEGORY = new ValueType();
	public static final ValueType TRANS_STATUS = new ValueType();
	public static final ValueType TRANS_STATUS_REASON = new ValueType();
	public static final ValueType VERSION = new ValueType();
	public static final ValueType DESCRIPTOR_LIST = new ValueType();
	public static final ValueType ERROR_CODE = new ValueType();
	public static final ValueType CONTENT_KIND = new ValueType();
	public static final ValueType MESSAGE_TYPE = new ValueType();
	public static final ValueType ACS_RENDERING_TYPE = new ValueType();
	public static final ValueType ACS_INTERFACE = new ValueType();
	public static final ValueType ACS_UI_TEMPLATE = new ValueType();
	public static final ValueType ENCODED_CREQ = new ValueType();
	public static final ValueType WHITE_LIST_STATUS = new ValueType();
	public static final ValueType WHITE_LIST_STATUS_SOURCE = new ValueType();
	public static final ValueType BOOLEAN = new ValueType();
	public static final ValueType URL_FIELD = new ValueType();
	public static final ValueType OBJECT = new ValueType();
	public static final ValueType ERROR = new ValueType();
	public static final ValueType CHALLENGE_OUTCOME = new ValueType();
	public static final ValueType RESULTS_RESPONSE = new ValueType();
	public static final ValueType HTML = new ValueType();
	public static final ValueType UI_TYPE = new ValueType();
	public static final ValueType IMAGE = new ValueType();
}
