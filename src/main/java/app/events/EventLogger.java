/*
 * log() builds an Event from the event plus context, serialises it to a string and wraps it in a
 * one-item request. It then hands the send to the executor, so the caller's thread does no network
 * work. The session id and theme attributes are the mutable state; setThemeAttributes and
 * restoreState change them.
 */
package app.events;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import app.di.ApplicationInfo;
import app.di.events.Event;
import app.di.events.EventsApi;
import com.google.gson.TypeAdapter;
import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/**
 * Sends each logged event to the events server on the executor, one request an event. Every event
 * carries this logger's session id, which saveState/restoreState keep across an activity's
 * recreation, and the host theme's attributes once they are set.
 */
public final class EventLogger {
    private final EventsApi eventsApi;
    private final ExecutorService executor;
    private final TypeAdapter<Event> adapter;
    private final Resources resources;
    private final ApplicationInfo application;
    private final Provider<Locale> localeProvider;
    private final String deviceId;
    /**
     * A random UUID for each logger, replaced only when restoreState finds a saved one.
     */
    private String sessionId = UUID.randomUUID().toString();
    private String themeAttributes;

    public EventLogger(EventsApi eventsApi, ExecutorService executor, TypeAdapter<Event> adapter, Resources resources,
            ApplicationInfo application, Provider<Locale> localeProvider, String deviceId) {
        this.eventsApi = eventsApi;
        this.executor = executor;
        this.adapter = adapter;
        this.resources = resources;
        this.application = application;
        this.localeProvider = localeProvider;
        this.deviceId = deviceId;
    }

    public void log(CardFlowEvent event) {
        Configuration configuration = resources.getConfiguration();
        // Resources and the locale are read on each call, so a rotation or language change shows
        // in the next event.
        String json = adapter.toJson(new Event(event, sessionId, deviceId, application.packageName,
                localeProvider.get().toLanguageTag(), configuration.screenWidthDp + "x" + configuration.screenHeightDp,
                themeAttributes));
        LogEventsRequest request = new LogEventsRequest(Collections.singletonList(
                new JsonDataEventWrapper(event.getType(), System.currentTimeMillis() * 1000, json)));
        executor.execute(() -> {
            try {
                // execute() blocks the executor's single thread until the reply arrives, so sends
                // finish one at a time. The reply's status is not looked at.
                eventsApi.logEvents(request).execute();
            } catch (IOException e) {
                // Events are best effort: one that cannot be sent is dropped.
            }
        });
    }

    public void setThemeAttributes(String themeAttributes) {
        this.themeAttributes = themeAttributes;
    }

    public void saveState(Bundle outState) {
        outState.putString("EVENT_SESSION_ID_KEY", sessionId);
        outState.putString("EVENT_THEME_ATTRIBUTES_KEY", themeAttributes);
    }

    public void restoreState(Bundle savedState) {
        // The current id is kept when no saved one exists. The theme attributes become null if
        // their key is absent.
        sessionId = savedState.getString("EVENT_SESSION_ID_KEY", sessionId);
        themeAttributes = savedState.getString("EVENT_THEME_ATTRIBUTES_KEY");
    }
}
