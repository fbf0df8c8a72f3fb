/*
 * A checked exception, either without a cause or wrapping one.
 */
package app.threeds.challenge;

public class UnrecognisedMessageException extends Exception {

    public UnrecognisedMessageException() {
    }

    public UnrecognisedMessageException(Exception e) {
        super(e);
    }
}
