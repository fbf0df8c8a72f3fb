package challenge.ui;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import example.ExampleHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AcsServer;
import standin.PaymentsServer;
import standin.ThreeDsServer;

/** 3-D Secure authentications run by ChallengeLauncher against the 3DS server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeLauncherTest {
    private PaymentsServer payments;
    private AcsServer acs;
    private final AtomicReference<AcsServer.Challenge> opened = new AtomicReference<>();
    private ThreeDsServer threeDsServer;

    @Before
    public void setUp() throws Exception {
        payments = ExampleHost.startApp();
        acs = ExampleHost.startAcs();
        threeDsServer = ExampleHost.startThreeDsServer(acs, opened);
    }

    @After
    public void tearDown() {
        threeDsServer.stop();
        acs.stop();
        payments.stop();
    }

    /** Runs an authentication of the card as a host app does; returns what the callback got, the card's URL left out. */
    private String verify(String card, boolean cancel) throws InterruptedException {
        return ExampleHost.verify(threeDsServer, opened, card, cancel).replace(threeDsServer.url(card) + " ", "");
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
        assertEquals("COMPLETED", verify("frictionless", false));
        assertEquals(Arrays.asList("Buyer Status Event Y", "Buyer Status Changed Y"), events(2));
    }

    @Test
    public void aChallengedAuthenticationCompletesAfterTheCode() throws Exception {
        assertEquals("COMPLETED", verify("challenge", false));
        assertEquals(Arrays.asList("Buyer Status Event C", "Buyer Status Changed Y"), events(2));
    }

    @Test
    public void aChallengeCancelledOnTheScreenFails() throws Exception {
        assertEquals("FAILED", verify("challenge", true));
        // the cancel posts transStatus N to the 3DS server, which answers it as not authenticated
        assertEquals(Arrays.asList("Buyer Status Event C", "Buyer Status Changed N"), events(2));
    }

    @Test
    public void aFailedAuthenticationFails() throws Exception {
        assertEquals("FAILED", verify("failed", false));
        // the ARes N is not an authentication: a 3DS flow error (403)
        assertEquals(Arrays.asList("Buyer Status Event N", "Buyer Error Event 403"), events(2));
    }

    @Test
    public void anErrorFromThe3dsServerFails() throws Exception {
        assertEquals("FAILED", verify("stolen", false));
        // the 3DS server's Erro: access denied to an unknown notification URL
        assertEquals(Arrays.asList("Buyer Error Event 303"), events(1));
    }
}
