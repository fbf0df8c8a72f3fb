package app.buyer.verification.model;

/**
 * One error of a verification request, as the server reports it.
 */
public final class VerificationError {
    public Code code;
    public String debugCode;

    public enum Code {
        BAD_REQUEST,
        UNSUPPORTED_CLIENT_VERSION
    }
}
