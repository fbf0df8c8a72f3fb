/*
 * Starts the app with its payments server, logs one card field event after setting theme
 * attributes, and checks the request the events endpoint received: gzip content encoding, and a
 * wrapper whose json_data string carries the event's name, title, theme attributes and device id.
 * It then saves the logger's state to a Bundle, resets the component graph, restores that state
 * into a newly fetched logger, and checks that the next event carries the first event's
 * session_id. The server is stopped in the finally block whatever the outcome.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import app.di.ApplicationProviderFactory;
import app.di.ComponentHolder;
import app.di.DeviceIdFactory;
import app.di.SharedPreferencesFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import example.ExampleHost;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.PaymentsServer;

/** Events logged by the SDK arrive at the events server gzip-compressed, with what was logged. */
@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {
    @Test
    public void sendsEachEventCompressedWithItsFieldsAndSession() throws Exception {
        PaymentsServer payments = ExampleHost.startApp();
        try {
            EventLogger logger = ExampleHost.eventLogger();
            logger.setThemeAttributes("colorPrimary");
            logger.log(new CardFlowEvent.CardEntryEvent.CardFieldEvent("card_number"));
            // Waits for the events endpoint's first request, for at most 10 seconds; the test logs
            // nothing else before this, so the request holds this event.
            PaymentsServer.Received received = payments.events.poll(10, TimeUnit.SECONDS);

            assertEquals("gzip", received.contentEncoding);
            JsonObject wrapper = received.body.getAsJsonArray("events").get(0).getAsJsonObject();
            assertEquals("card_entry", wrapper.get("catalog_name").getAsString());
            // json_data holds the event as a JSON document inside a string, so it is parsed a
            // second time before its fields can be read.
            JsonObject data = JsonParser.parseString(wrapper.get("json_data").getAsString()).getAsJsonObject();
            assertEquals("Card Field Event", data.get("name").getAsString());
            assertEquals("card_number", data.get("title").getAsString());
            assertEquals("colorPrimary", data.get("theme_attributes").getAsString());
            // The expected id comes from DeviceIdFactory over the application's shared
            // preferences, so the logger and this line must read the same stored id.
            assertEquals(DeviceIdFactory.create(SharedPreferencesFactory.create(ApplicationProviderFactory.create())).get(),
                    data.get("device_id").getAsString());

            // a recreated screen's logger goes on with the saved session
            Bundle state = new Bundle();
            logger.saveState(state);
            // After the reset, the logger fetched next comes from a new graph, so a matching
            // session_id can only arrive through the restored Bundle.
            ComponentHolder.INSTANCE.reset();
            EventLogger recreated = ExampleHost.eventLogger();
            recreated.restoreState(state);
            recreated.log(CardFlowEvent.CardEntryEvent.CardEntryCompleted.INSTANCE);
            JsonObject next = payments.events.poll(10, TimeUnit.SECONDS).body.getAsJsonArray("events").get(0).getAsJsonObject();
            // JsonElement equality compares values, so the session ids match whether the field
            // holds a string or a number.
            assertEquals(data.get("session_id"), JsonParser.parseString(next.get("json_data").getAsString()).getAsJsonObject().get("session_id"));
        } finally {
            payments.stop();
        }
    }
}
