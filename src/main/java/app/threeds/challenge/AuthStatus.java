/*
 * Authentication outcomes with their wire values. The five protocol results and PROOF use single
 * letters, e.g. AUTHENTICATED is "Y", while CANCELLED, PROTOCOL_ERROR, RUNTIME_ERROR and TIMEOUT
 * use lowercase words.
 */
package app.threeds.challenge;

public enum AuthStatus implements ValueHolder {
    AUTHENTICATED("Y"),
    NOT_AUTHENTICATED("N"),
    NOT_AUTHENTICATED_TECHNICAL_OR_OTHER_PROBLEM("U"),
    CHALLENGE_REQUESTED("C"),
    REJECTED("R"),
    CANCELLED("cancelled"),
    PROTOCOL_ERROR("protocol_error"),
    RUNTIME_ERROR("runtime_error"),
    TIMEOUT("timeout"),
    PROOF("A");

    public final String value;

    AuthStatus(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
