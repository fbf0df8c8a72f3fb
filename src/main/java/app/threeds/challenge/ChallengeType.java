package app.threeds.challenge;

/**
 * The ACS UI types of a challenge (acsUiType), each with its two-digit code.
 */
public enum ChallengeType implements ValueHolder {
    TEXT("01"),
    SINGLE_SELECT("02"),
    MULTI_SELECT("03"),
    OOB("04"),
    HTML("05");

    private final String value;

    ChallengeType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
