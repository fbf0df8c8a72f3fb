/*
 * Exchanges a Google Pay token for a nonce through a nonce repository created from the token, and
 * reads the result that the repository's callback stores in an AtomicReference. ExampleHost.await
 * runs the main looper until that result arrives. The success test checks the nonce prefix and the
 * card built from the token's fields. The other tests check the error type and debug key for an
 * offline device, an error body from the server, and a server that demands a newer client version.
 * A fresh app and payments server are started before each test and stopped after it.
 */
package app.googlepay;

import static example.ExampleHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import app.NonceResult;
import app.di.GooglePayComponentImpl;
import app.di.GooglePayComponent;
import example.ExampleHost;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sdk.Card;
import standin.PaymentsServer;

/** A host's Google Pay token exchanged for a nonce at the stand-in payments server. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayNonceTest {
    /**
     * The test expects the card to take its last four digits (4444) from pan, its expiry from
     * expirationMonth 7 and expirationYear 2031, and its type from cardFundingSource DEBIT.
     */
    private static final String TOKEN = "{\"pan\":\"5555555555554444\",\"expirationMonth\":7,\"expirationYear\":2031,"
            + "\"cardFundingSource\":\"DEBIT\"}";
    private PaymentsServer payments;

    @Before
    public void startApp() throws Exception {
        payments = ExampleHost.startApp();
    }

    @After
    public void stopServer() {
        payments.stop();
    }

    @Test
    public void exchangesATokenForANonceAndItsCard() throws Exception {
        AtomicReference<NonceResult> result = new AtomicReference<>();
        // Uses the shared component instance, unlike fetch, which builds a new component for each
        // call.
        GooglePayComponent.COMPANION.getInstance().googlePayNonceRepositoryFactory().create(TOKEN).fetchNonce(result::set);

        // await gives null once its 10-second limit passes, so a missing result fails at getNonce
        // with a NullPointerException, and an Error result fails at this cast.
        NonceResult.Success success = (NonceResult.Success) await(result);
        assertTrue(success.getNonce(), success.getNonce().startsWith("nonce:"));
        assertEquals(new Card(Card.Type.DEBIT, "4444", 7, 2031, null, Card.Brand.MASTERCARD, Card.Category.CARD), success.getCard());
    }

    @Test
    public void offlineSendsNothingAndReportsNoNetwork() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device reads as offline, and the repository is expected
        // to report NO_NETWORK.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        NonceResult.Error error = fetch(TOKEN);
        assertEquals(NonceResult.Error.ErrorType.NO_NETWORK, error.getType());
        assertEquals("google_pay_no_network", error.getDebugKey());
    }

    @Test
    public void anErrorBodyBecomesAUsageErrorWithItsCode() throws Exception {
        // A token with a different pan and no cardFundingSource field; the server's error body is
        // expected to come back as a usage error whose display message contains the debug key.
        NonceResult.Error error = fetch("{\"pan\":\"4111111111111112\",\"expirationMonth\":1,\"expirationYear\":2031}");
        assertEquals(NonceResult.Error.ErrorType.USAGE_ERROR, error.getType());
        assertEquals("google_pay_invalid_card", error.getDebugKey());
        assertEquals("the card number is not valid", error.getDebugMessage());
        assertTrue(error.getDisplayMessage(), error.getDisplayMessage().contains("google_pay_invalid_card"));
    }

    @Test
    public void anUnsupportedClientVersionHasItsOwnType() throws Exception {
        // The requirement is set after startup but before the fetch, and the test expects this
        // SDK's version to fall below it.
        payments.minClientVersion = "2.0.0";

        NonceResult.Error error = fetch(TOKEN);
        assertEquals(NonceResult.Error.ErrorType.UNSUPPORTED_SDK_VERSION, error.getType());
        assertEquals("google_pay_unsupported_sdk_version", error.getDebugKey());
    }

    /** Through a component of its own, built on this test's app and server. */
    private static NonceResult.Error fetch(String token) throws InterruptedException {
        AtomicReference<NonceResult> result = new AtomicReference<>();
        // The component is built at call time, so it picks up whatever the test changed
        // beforehand, such as connectivity or the server's minimum version; a Success result makes
        // the cast throw ClassCastException.
        GooglePayComponentImpl.builder().build().googlePayNonceRepositoryFactory().create(token).fetchNonce(result::set);
        return (NonceResult.Error) await(result);
    }
}
