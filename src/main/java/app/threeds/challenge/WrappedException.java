package app.threeds.challenge;

/**
 * Carries another exception as its cause, with no message of its own.
 */
public class WrappedException extends Exception {
    public WrappedException(Exception e) {
        super(e);
    }
}
