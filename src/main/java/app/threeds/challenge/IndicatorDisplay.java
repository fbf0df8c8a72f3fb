package app.threeds.challenge;

/**
 * Codes for challengeInfoTextIndicator. A code matching neither value leaves infoTextIndicator
 * null, which is reported as invalid.
 */
public enum IndicatorDisplay implements ValueHolder {
    /**
     * A value that indicates Challenge Info Text Indicator should be displayed.
     */
    DISPLAY("Y"),
    /**
     * A value that indicates Challenge Info Text Indicator should NOT be displayed.
     */
    DO_NOT_DISPLAY("N");

    public final String value;

    IndicatorDisplay(String value) {
        this.value = value;
    }

    /**
     * @see ValueHolder#getValue()
     */
    @Override
    public String getValue() {
        return value;
    }
}
