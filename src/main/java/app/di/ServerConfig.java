package app.di;

/** The server environments the SDK knows. */
public final class ServerConfig {
    public enum Environment { PRODUCTION, SANDBOX, STAGING }
}
