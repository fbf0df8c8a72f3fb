/*
 * Stand-in for the EMV 3DS SDK API "InvalidInputException" (not served by any registry).
 */
package threeds.sdk.spec.api.exceptions;

public class InvalidInputException extends RuntimeException {

    public InvalidInputException(String message) {
        super(message);
    }

    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
