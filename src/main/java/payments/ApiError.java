package payments;

/**
 * An error the SDK reports to its host.
 */
public final class ApiError {
    public static final class ErrorDetail {
        /** What kind of error it is. */
        public enum ErrorCode {
            NO_NETWORK,
            UNSUPPORTED_SDK_VERSION,
            USAGE_ERROR,
            CANCELED,
            FAILED
        }
    }
}
