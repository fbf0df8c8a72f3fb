/*
 * Static helpers for null-tolerant casting, hashing and emptiness tests used when mapping field
 * values.
 */
package app.json;

import java.util.List;
import java.util.Map;

public class ObjectUtils {

	/**
	 * Returns value unchanged when its class fits type, and converts any Number to Integer, Float,
	 * Double or Long, truncating when needed, so 3.9 asked as Integer gives 3. A null input or any
	 * other mismatch gives null.
	 */
	public static <T> T castTo(Class<T> type, Object value) {
		if (value != null) {
			if (type.isAssignableFrom(value.getClass())) {
				return (T) value;
			} else if (value instanceof Number) {
				if (type == Integer.class) {
					return (T) (Object) ((Number) value).intValue();
				} else if (type == Float.class) {
					return (T) (Object) ((Number) value).floatValue();
				} else if (type == Double.class) {
					return (T) (Object) ((Number) value).doubleValue();
				} else if (type == Long.class) {
					return (T) (Object) ((Number) value).longValue();
				}
			}
		}
		return null;
	}

	/**
	 * Each step computes result*32 plus the element hash, with null adding 0: for (1, 2) it gives
	 * 1, then 1*32+2 = 34.
	 */
	public static int hashAll(Object... values) {
		int result = 0;
		for (Object value : values) {
			if (value == null) {
				result += result * 31;
			} else {
				result += result * 31 + value.hashCode();
			}
		}
		return result;
	}

	public static boolean isEmptyValue(Object value) {
		return isEmptyText(value) || isEmptyList(value) || isEmptyMap(value) || isEmptyObject(value);
	}

	public static boolean isEmptyText(Object value) {
		return value == null
				|| (value instanceof CharSequence && Strings.isEmpty((CharSequence) value));
	}

	public static boolean isEmptyObject(Object value) {
		return value == null || (value instanceof FieldContainer && ((FieldContainer) value).isEmpty());
	}

	public static boolean isEmptyList(Object value) {
		return value == null || (value instanceof List<?> && ((List<?>) value).isEmpty());
	}

	public static boolean isEmptyMap(Object value) {
		return value == null || (value instanceof Map<?, ?> && ((Map<?, ?>) value).isEmpty());
	}

	/**
	 * Only null or empty text becomes null; empty lists, maps and containers are returned as is.
	 */
	public static <T> T nullIfEmpty(T value) {
		if (ObjectUtils.isEmptyText(value)) {
			return null;
		}
		return value;
	}
}
