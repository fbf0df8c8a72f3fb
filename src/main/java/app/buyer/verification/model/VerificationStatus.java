package app.buyer.verification.model;

/**
 * Status of a buyer verification, and of each of its challenges, as the server reports it.
 */
public enum VerificationStatus {
    PENDING,
    COMPLETED,
    CANCELED,
    FAILED,
    UNKNOWN_VERIFICATION_STATUS
}
