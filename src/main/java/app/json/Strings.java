package app.json;

public class Strings {

    public static String toStringValue(CharSequence source) {
    	// Strings and null are returned as they are. Any other CharSequence is copied one
    	// character at a time.
    	if (source instanceof String || source == null) {
    		return (String) source;
    	}
    	final int length = source.length();
        final StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            result.append(source.charAt(i));
        }
        return result.toString();
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Compare two CharSequence instances for content equality.
     *
     * @param a first sequence.
     * @param b second sequence.
     * @return true if a and b have the same length and the same content,
     * false otherwise.
     */
    public static boolean contentEquals(CharSequence a, CharSequence b) {
    	// Two nulls are equal, and a null is never equal to a non-null. Mixed types are compared
    	// char by char.
    	if ((a == null) != (b == null)) return false;
    	if (a == null) return true;
    	if (a instanceof String && b instanceof String) {
    		return a.equals(b);
		}
		if (a.length() != b.length()) {
			return false;
		}
		for (int i = a.length() - 1; 0 <= i; i--) {
    		if (a.charAt(i) != b.charAt(i)) return false;
    	}
    	return true;
    }

    /**
     * Converts object to string. If the object is not null, calls toString() and
     * converts it to String instance.
     *
     * @param obj object to convert.
     * @return string instance or null if input is null.
     */
    public static String toStringOrNull(Object obj) {
    	CharSequence charSequence = asCharSequence(obj);
    	return charSequence == null ? null : charSequence.toString();
    }

    /**
     * Cast object to the {@code CharSequence}.
     *
     * @param value value to cast to char sequence.
     * @return the value itself if it implements CharSequence, the result of
     * calling toString() otherwise, or null if input is null.
     */
    public static CharSequence asCharSequence(Object value) {
    	// Only values that are not a CharSequence fall back to toString().
    	return value == null ? null : value instanceof CharSequence ? (CharSequence) value :
    		value.toString();
    }
}
