/*
 * Stand-in for the EMV 3DS SDK API "SDKNotInitializedException" (not served by any registry).
 */
package threeds.sdk.spec.api.exceptions;

public class SdkNotInitializedException extends RuntimeException {

    public SdkNotInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
