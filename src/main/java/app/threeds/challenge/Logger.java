/*
 * The constructor only calls getSimpleName and keeps nothing, so passing null throws
 * NullPointerException.
 */
package app.threeds.challenge;

/**
 * No-op logger: every method discards its message.
 */
public class Logger {

    public Logger(final Class name) {
        name.getSimpleName();
    }

    public void trace(String s) {
    }

    public void debug(String s) {
    }

    public void info(String s) {
    }

    public void warn(String s, Throwable e) {
    }

    public void error(String s, Throwable e) {
    }
}
