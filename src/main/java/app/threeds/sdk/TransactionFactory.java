package app.threeds.sdk;

/**
 * Results are typed as ProgressView, so callers see no SDK transaction type.
 */
public interface TransactionFactory {
    /**
     * Creates a transaction for the given card BIN and message version.
     */
    ProgressView createTransaction(String bin, String messageVersion);
}
