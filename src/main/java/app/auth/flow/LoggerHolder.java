/*
 * Exposes one static Logger instance, created when the class loads, for shared use.
 */
package app.auth.flow;

public final class LoggerHolder {

    public static final Logger logger = new Logger();

    public static final class Logger {
        // Discards the message.
        public final void log(String message) {
        }
    }
}
