package payments;

/**
 * The token a verification is made under.
 */
public abstract class UniversalTokenSource {
    /** The token of the seller's location. */
    public static final class UniversalToken extends UniversalTokenSource {
        private final String id;

        public UniversalToken(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
