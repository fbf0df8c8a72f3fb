/*
 * Unchecked exception built from a message, an error detail and a cause.
 */
package app.threeds.sdk;

public final class ServiceException extends RuntimeException {

    public ServiceException(String message, String detail, Throwable cause) {
        super(message, cause);
    }
}
