package challenge.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import app.buyer.verification.model.NuDataStatus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import example.ExampleHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.PaymentsServer;
import standin.ThreeDsServer;

/** 3-D Secure authentications run by ChallengeLauncher against the 3DS server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeLauncherTest {
    private PaymentsServer payments;
    private ThreeDsServer threeDsServer;

    @Before
    public void setUp() throws Exception {
        payments = ExampleHost.startApp();
        threeDsServer = ThreeDsServer.start(null);
    }

    @After
    public void tearDown() {
        threeDsServer.stop();
        payments.stop();
    }

    /** Launches an authentication at the card's notification URL; returns the callback's URL and status. */
    private Object[] launch(String card) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ChallengeLauncher().launch(activity, threeDsServer.url(card), ExampleHost.eventLogger(), (url, status) -> {
            result.set(new Object[] {url, status});
            return Unit.INSTANCE;
        });
        return ExampleHost.await(result);
    }

    /** The events the launcher logged, in order: each event's name and its status, or its error code. */
    private List<String> events(int count) throws InterruptedException {
        List<String> events = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            JsonObject wrapper = payments.events.poll(10, TimeUnit.SECONDS).body.getAsJsonArray("events").get(0).getAsJsonObject();
            JsonObject event = JsonParser.parseString(wrapper.get("json_data").getAsString()).getAsJsonObject();
            events.add(event.get("name").getAsString() + " " + (event.get("detail").isJsonNull() ? event.get("hint") : event.get("detail")).getAsString());
        }
        return events;
    }

    @Test
    public void aFrictionlessAuthenticationCompletes() throws Exception {
        Object[] result = launch("frictionless");
        assertEquals(threeDsServer.url("frictionless"), result[0]);
        assertEquals(NuDataStatus.COMPLETED, result[1]);
        assertEquals(Arrays.asList("Buyer Status Event Y", "Buyer Status Changed Y"), events(2));
    }

    @Test
    public void aFailedAuthenticationFails() throws Exception {
        Object[] result = launch("failed");
        assertEquals(NuDataStatus.FAILED, result[1]);
        // the ARes N is not an authentication: a 3DS flow error (403)
        assertEquals(Arrays.asList("Buyer Status Event N", "Buyer Error Event 403"), events(2));
    }

    @Test
    public void anErrorFromThe3dsServerFails() throws Exception {
        Object[] result = launch("stolen");
        assertEquals(NuDataStatus.FAILED, result[1]);
        // the 3DS server's Erro: access denied to an unknown notification URL
        assertEquals(Arrays.asList("Buyer Error Event 303"), events(1));
    }
}
