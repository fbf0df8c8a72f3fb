/*
 * Stand-in for the EMV 3DS SDK API "Warning" class (not served by any registry): a security
 * warning whose id goes into the device data.
 */
package threeds.sdk.spec.api;

public class Warning {

    private final String id;
    private final String message;
    private final Severity severity;

    public Warning(String id, String message, Severity severity) {
        this.id = id;
        this.message = message;
        this.severity = severity;
    }

    public String getID() {
        return id;
    }

    public enum Severity {
        MEDIUM,
        HIGH
    }
}
