package app.threeds.challenge;

import java.util.Locale;

/**
 * Type and subtype of a Content-Type header value, parameters left out.
 */
public final class MediaType {

    private final String type;
    private final String subtype;

    private MediaType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    /**
     * Null when the value is null or has no "type/subtype" before its parameters.
     */
    public static MediaType parse(String value) {
        if (value == null) {
            return null;
        }
        String essence = value.split(";", 2)[0].trim().toLowerCase(Locale.ROOT);
        int slash = essence.indexOf('/');
        if (slash <= 0 || slash == essence.length() - 1) {
            return null;
        }
        return new MediaType(essence.substring(0, slash), essence.substring(slash + 1));
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }
}
