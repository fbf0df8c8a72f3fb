package app.buyer.verification.model;

/**
 * Outcome of one 3-D Secure authentication, as a VerificationService reports it and as the update
 * verification request sends it back to the server.
 */
public enum NuDataStatus {
    COMPLETED,
    FAILED
}
