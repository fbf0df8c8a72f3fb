package app;

/** Receives the outcome of {@link NonceProvider#fetchNonce}, on the main thread. */
public interface NonceCallback<T> {
    void onResult(T result);
}
