package app.buyer.verification.model;

/**
 * Error the server reports for one challenge of a verification.
 */
public final class ChallengeError {
    public String code;
    public String detail;
}
