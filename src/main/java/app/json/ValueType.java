/*
 * Marker constants with no state; equals falls back to Object identity, so each constant matches
 * only itself.
 */
package app.json;

public class ValueType {
	public static final ValueType RAW = new ValueType();
	public static final ValueType DOUBLE = new ValueType();
	public static final ValueType INTEGER = new ValueType();
	public static final ValueType OTHER = new ValueType();
}
