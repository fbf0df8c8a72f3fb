package app.threeds.challenge;

/**
 * Represents a meaning of transaction exchange related it's completion state.
 */
public enum ChallengeCompletion implements ValueHolder {
    /**
     * A value that indicates Completed state.
     */
    COMPLETED("Y"),

    /**
     * A value that indicates Not completed state.
     */
    NOT_COMPLETED("N");

    /**
     * Single-letter code matched against challengeCompletionInd. Any other code leaves
     * ChallengeResponse.challengeCompletion null.
     */
    public final String value;

    ChallengeCompletion(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
