package app.googlepay;

/** One error of a card-nonce error reply. */
public final class CardNonceError {
    public String code;
    public String detail;

    /** A code this SDK does not know gives UNKNOWN. */
    public Code codeAsEnum() {
        for (Code value : Code.values()) {
            if (value.name().equals(code)) {
                return value;
            }
        }
        return Code.UNKNOWN;
    }

    public enum Code { INVALID_CARD, UNSUPPORTED_CARD_BRAND, UNSUPPORTED_CLIENT_VERSION, UNKNOWN }
}
