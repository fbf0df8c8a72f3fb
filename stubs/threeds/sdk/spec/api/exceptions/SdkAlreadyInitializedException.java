/*
 * Stand-in for the EMV 3DS SDK API "SDKAlreadyInitializedException" (not served by any registry).
 */
package threeds.sdk.spec.api.exceptions;

public class SdkAlreadyInitializedException extends RuntimeException {

    public SdkAlreadyInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
