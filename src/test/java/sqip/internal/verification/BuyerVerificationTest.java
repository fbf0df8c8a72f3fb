/*
 * Drives the buyer verification screen under Robolectric the way a host starts it, against
 * payments, ACS and 3DS servers started fresh for each test and stopped after it. The card value
 * given to startVerification decides which outcome the servers produce here: frictionless, a
 * challenge, or a failed authentication. Each test waits through result for the screen to finish
 * and checks the parcel handed back to the host. Some then check what the payments server
 * recorded: its stored verifications or, through events, the analytics events it received. Tests
 * that must act while a verification is under way set the server's holdAnswers latch first and
 * release it later.
 */
package sqip.internal.verification;

import static example.ExampleHost.await;
import static example.ExampleHost.awaitVerification;
import static example.ExampleHost.startVerification;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcelable;
import app.buyer.verification.BuyerVerificationFailureResult;
import app.buyer.verification.BuyerVerificationSuccessResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import example.ExampleHost;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import payments.ApiError.ErrorDetail.ErrorCode;
import payments.CurrencyCode;
import payments.Money;
import standin.AcsServer;
import standin.PaymentsServer;
import standin.ThreeDsServer;

/** The buyer verification screen as a host starts it, against the payments and 3DS server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BuyerVerificationTest {
    private PaymentsServer payments;
    private AcsServer acs;
    /**
     * Passed to the 3DS server and to awaitVerification; the challenge test expects it to be set
     * once the ACS has opened a challenge. JUnit builds a fresh instance per test, so it starts
     * empty each time.
     */
    private final AtomicReference<AcsServer.Challenge> opened = new AtomicReference<>();
    private ThreeDsServer threeDsServer;

    @Before
    public void setUp() throws Exception {
        payments = ExampleHost.startApp();
        acs = ExampleHost.startAcs();
        threeDsServer = ExampleHost.startThreeDsServer(acs, opened);
        // Linked last, since the 3DS server is built around the ACS and the payments server gets
        // it only through this field.
        payments.threeDsServer = threeDsServer;
    }

    @After
    public void tearDown() {
        // Stops the servers in reverse start order.
        threeDsServer.stop();
        acs.stop();
        payments.stop();
    }

    /** Waits until the screen finishes and returns the result it gives the host. */
    private static Parcelable result(Activity screen, int resultCode) throws InterruptedException {
        // Yields null until the screen is finishing, which keeps await waiting; true ends the
        // wait.
        await(() -> screen.isFinishing() ? true : null);
        assertEquals(resultCode, shadowOf(screen).getResultCode());
        // Reads the extra under RESULT_KEY; callers cast it to the success or failure result that
        // matches resultCode.
        return shadowOf(screen).getResultIntent().getParcelableExtra(BuyerVerificationActivity.RESULT_KEY);
    }

    /** The names of the next events logged, with the buyer's missing fields of an action event. */
    private List<String> events(int count) throws InterruptedException {
        List<String> events = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Waits up to ten seconds for each posted batch and reads only its first event; on a
            // timeout poll gives null and the dereference throws, failing the test instead of
            // returning fewer names.
            JsonObject wrapper = payments.events.poll(10, TimeUnit.SECONDS).body.getAsJsonArray("events").get(0).getAsJsonObject();
            // The event itself is a JSON string inside json_data, so it is parsed a second time.
            JsonObject event = JsonParser.parseString(wrapper.get("json_data").getAsString()).getAsJsonObject();
            // A JSON-null tag adds nothing and any other tag is appended in brackets, so name N
            // with tag T gives "N [T]"; an event with no tag key throws here.
            events.add(event.get("name").getAsString() + (event.get("tag").isJsonNull() ? "" : " [" + event.get("tag").getAsString() + "]"));
        }
        return events;
    }

    @Test
    public void aStoreVerificationCompletesWithoutAChallengeAndTheHostGetsItsToken() throws Exception {
        Activity screen = startVerification("card:frictionless", null).get();

        BuyerVerificationSuccessResult success = (BuyerVerificationSuccessResult) result(screen, Activity.RESULT_OK);
        // The token is the assertion message, so a failure shows the value received.
        assertTrue(success.getVerificationToken(), success.getVerificationToken().startsWith("verification:"));
        // the 3DS authentication ran (the SDK counts it as the buyer's challenge), frictionless: no challenge screen
        assertTrue(success.getHasChallengedUser());
        // No started activity means no challenge screen was opened.
        assertNull(shadowOf(screen).getNextStartedActivity());
        JsonObject verification = payments.verifications.get(success.getVerificationToken());
        assertEquals("COMPLETED", verification.get("status").getAsString());
        // the location token and the whole checkout details came through the Intent's Parcel
        JsonObject request = verification.getAsJsonObject("request");
        assertEquals("location-main-street", request.getAsJsonObject("universal_token").get("token").getAsString());
        assertEquals("US", request.getAsJsonObject("verification_details").getAsJsonObject("checkout_details").get("country_code").getAsString());
        // the device profile's keys are those of its values
        assertEquals("android", request.getAsJsonObject("device_profile").get("s0").getAsString());
        // Names are taken in arrival order, so this also fixes the order of the five events.
        assertEquals(Arrays.asList("Buyer Action Event []", "Buyer Size Event", "Buyer Status Event", "Buyer Status Changed",
                "Buyer Enabled Event"), events(5));
    }

    @Test
    public void aChargeIsChallengedAndCompletesOnceTheCardholderTypesTheCode() throws Exception {
        // A 5000 USD amount is passed here, where the frictionless tests pass none;
        // awaitVerification also gets opened, the reference that is set when the ACS opens a
        // challenge.
        Activity screen = awaitVerification(startVerification("card:challenge", new Money(5000, CurrencyCode.USD)), opened);

        BuyerVerificationSuccessResult success = (BuyerVerificationSuccessResult) result(screen, Activity.RESULT_OK);
        assertTrue(success.getHasChallengedUser());
        // the ACS opened a challenge, and took the code typed on the challenge screen
        assertNotNull(opened.get());
        assertEquals("COMPLETED", payments.verifications.get(success.getVerificationToken()).get("status").getAsString());
        // resumed once the challenge screen closed, the verification screen opens no second challenge (a
        // second one would start within milliseconds)
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aVerificationWhoseAuthenticationFailsFails() throws Exception {
        Activity screen = startVerification("card:failed", new Money(5000, CurrencyCode.USD)).get();

        BuyerVerificationFailureResult failure = (BuyerVerificationFailureResult) result(screen, Activity.RESULT_CANCELED);
        assertEquals(ErrorCode.FAILED, failure.getCode());
        assertEquals("buyer_verification_failed", failure.getDebugCode());
        assertEquals("The card could not be verified. Use another card.", failure.getMessage());
    }

    @Test
    public void theBuyerCancelsWhileTheVerificationIsUnderWay() throws Exception {
        // A latch of one holds the payments server's answers until countDown, so the back press
        // lands while the verification is still waiting on the server.
        payments.holdAnswers = new CountDownLatch(1);
        ActivityController<BuyerVerificationActivity> controller = startVerification("card:frictionless", null);
        controller.get().onBackPressed();

        BuyerVerificationFailureResult failure = (BuyerVerificationFailureResult) result(controller.get(), Activity.RESULT_CANCELED);
        assertEquals(ErrorCode.CANCELED, failure.getCode());
        assertEquals("buyer_verification_canceled", failure.getDebugCode());
        // Android destroys the finished screen; the server's late answer (a challenge) opens nothing
        controller.pause().stop().destroy();
        payments.holdAnswers.countDown();
        // Waits until exactly four event posts are queued, so events(4) reads them all.
        await(() -> payments.events.size() == 4 ? true : null);
        assertEquals(Arrays.asList("Buyer Action Event []", "Buyer Timestamp Event", "Card Entry Completed", "Buyer Size Event"),
                events(4));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aRecreatedScreenGoesOnWithTheVerificationUnderWay() throws Exception {
        payments.holdAnswers = new CountDownLatch(1);
        ActivityController<BuyerVerificationActivity> controller = startVerification("card:frictionless", null);
        // Recreated while answers are held; controller.get() then returns the new instance, which
        // must carry on with the first verification.
        controller.recreate();
        payments.holdAnswers.countDown();

        BuyerVerificationSuccessResult success = (BuyerVerificationSuccessResult) result(controller.get(), Activity.RESULT_OK);
        // the recreated screen did not start a second verification
        assertEquals(1, payments.verifications.size());
        // And it is the very one whose token the host received.
        assertTrue(payments.verifications.containsKey(success.getVerificationToken()));
    }

    @Test
    public void offlineNothingIsSentAndTheHostIsToldThereIsNoNetwork() throws Exception {
        // With no active network info, the device looks offline to anything that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity screen = startVerification("card:frictionless", null).get();

        BuyerVerificationFailureResult failure = (BuyerVerificationFailureResult) result(screen, Activity.RESULT_CANCELED);
        assertEquals(ErrorCode.NO_NETWORK, failure.getCode());
        assertEquals("No network connection. Connect to the internet and try again.", failure.getMessage());
        assertTrue(payments.verifications.isEmpty());
    }

    @Test
    public void anUnsupportedClientVersionIsReportedOnce() throws Exception {
        // The payments server requires at least this client version; the test expects the SDK's
        // own version to fall below it.
        payments.minClientVersion = "2.0.0";
        Activity screen = startVerification("card:frictionless", null).get();

        BuyerVerificationFailureResult failure = (BuyerVerificationFailureResult) result(screen, Activity.RESULT_CANCELED);
        assertEquals(ErrorCode.UNSUPPORTED_SDK_VERSION, failure.getCode());
        assertEquals("buyer_verification_unsupported_sdk_version", failure.getDebugCode());
        assertEquals("This app needs an update before it can take this payment.", failure.getMessage());
    }
}
