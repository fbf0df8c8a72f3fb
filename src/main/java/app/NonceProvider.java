package app;

/** Fetches one nonce; clone() gives a provider for another try with the same input. */
public interface NonceProvider<T> {
    NonceProvider<T> clone();

    void fetchNonce(NonceCallback<T> callback);
}
