/*
 * Stand-in for the EMV 3DS SDK API "RuntimeErrorEvent" class (not served by any registry).
 */
package threeds.sdk.spec.api;

public class RuntimeErrorEvent {

    private final String errorCode;
    private final String errorMessage;

    public RuntimeErrorEvent(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
