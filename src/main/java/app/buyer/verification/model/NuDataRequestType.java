package app.buyer.verification.model;

/**
 * Type of a challenge of a buyer verification: a 3-D Secure authentication, or one this SDK does
 * not know.
 */
public enum NuDataRequestType {
    NUDATA_THREEDS,
    UNKNOWN_CHALLENGE_TYPE
}
