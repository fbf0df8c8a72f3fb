package app.di;

import java.util.Locale;

/** What every request says about the device: its SDK device id and its language. */
public final class Session {
    public final String deviceId;
    public final Locale locale;

    public Session(String deviceId, Locale locale) {
        this.deviceId = deviceId;
        this.locale = locale;
    }
}
