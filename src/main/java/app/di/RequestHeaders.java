package app.di;

import java.util.Locale;

/** What every request says about the device: its SDK device id and its language. */
public final class RequestHeaders {
    public final String deviceId;
    public final Locale locale;

    public RequestHeaders(String deviceId, Locale locale) {
        this.deviceId = deviceId;
        this.locale = locale;
    }
}
