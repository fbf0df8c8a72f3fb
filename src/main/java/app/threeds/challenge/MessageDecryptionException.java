/*
 * Checked exception that keeps the given exception as its cause and takes its message from it.
 */
package app.threeds.challenge;

public class MessageDecryptionException extends Exception {
    public MessageDecryptionException(Exception e) {
        super(e);
    }
}
