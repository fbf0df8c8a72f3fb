/*
 * Stand-in for the EMV 3DS SDK API "SDKRuntimeException" (not served by any registry): an internal
 * error with its EMV error code.
 */
package threeds.sdk.spec.api.exceptions;

public class SDKRuntimeException extends RuntimeException {

    private final String errorCode;

    public SDKRuntimeException(String message, String errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
