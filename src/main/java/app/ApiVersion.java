package app;

/** The SDK version, sent as client_id with each nonce request; the server refuses versions it no longer supports. */
public final class ApiVersion {
    public static String current() {
        return "1.0.0";
    }
}
