/*
 * Turns a throwable into display text: its localized message, or its toString when that message is
 * null.
 */
package app.auth.flow;

public final class ThrowableExtKt {

    public static final String normalizedMessage(Throwable throwable) {
        String str = throwable.getLocalizedMessage();
        if (str == null) {
            str = throwable.toString();
        }

        return str;
    }
}
