package app.buyer.verification.model;

/**
 * Where a buyer's challenge stands.
 */
public enum ChallengeStatus {
    PENDING,
    COMPLETED,
    FAILED
}
