package app.di;

/**
 * The servers' base URLs. They are a setting of the machine the SDK runs on, the system properties
 * payments.api.url and payments.events.url; no host is named here.
 */
public final class BaseUrlModule {
    public static String apiBaseUrl() {
        return System.getProperty("payments.api.url");
    }

    public static String eventsBaseUrl() {
        return System.getProperty("payments.events.url");
    }
}
