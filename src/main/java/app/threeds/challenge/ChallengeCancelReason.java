package app.threeds.challenge;

/**
 * Reasons for cancelling a challenge, each with its code.
 */
public enum ChallengeCancelReason {
    CANCEL_BY_CARDHOLDER("01"),
    CANCEL_BY_3DS_REQUESTOR("02"),
    TRANSACTION_ABANDONED("03"),
    TRANSACTION_TIMED_OUT_AT_ACS("04"),
    TRANSACTION_ERROR("05"),
    UNKNOWN("06");

    /**
     * Codes are two-digit strings, "01" to "06", and the leading zero is part of the code.
     */
    public final String code;

    ChallengeCancelReason(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
