/*
 * Unchecked exception with a message and cause, raised for invalid transaction input.
 */
package app.threeds.sdk;

public final class SdkException extends RuntimeException {

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
