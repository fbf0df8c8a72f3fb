/*
 * Drives the card entry screen under Robolectric the way a host app would: typing into its fields,
 * clicking submit and checking the result or the error shown. Before each test
 * ExampleHost.startApp returns the payments server the screen talks to, and after each test that
 * server is stopped. Tests that wait on the server poll with await, while the offline test checks
 * its error right after the click.
 */
package app.card;

import static example.ExampleHost.await;
import static example.ExampleHost.enterCard;
import static example.ExampleHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.TextView;
import app.card.ui.CardEntryActivity;
import app.googlepay.CardResultParcelable;
import app.res.R;
import example.ExampleHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sdk.Card;
import standin.PaymentsServer;

/** The card entry screen as a host starts it: a card typed, submitted and sent to the stand-in payments server. */
@RunWith(RobolectricTestRunner.class)
public class CardEntryTest {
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
    public void aTypedCardComesBackToTheHostAsANonceAndItsCard() throws Exception {
        // setup() takes the activity through creation and resume, so its fields are live before
        // typing.
        Activity screen = Robolectric.buildActivity(CardEntryActivity.class).setup().get();
        type(screen, R.id.card_number, "5555555555554444");
        // the form moves the focus on once the number is whole, and shows the brand's art
        assertTrue(screen.findViewById(R.id.card_expiration).hasFocus());
        // The number starts with 55, which matches MASTER_CARD's 5[1-5] prefix in CardBrand.
        assertEquals(R.drawable.card_mastercard,
                shadowOf(((ImageView) screen.findViewById(R.id.card_brand)).getDrawable()).getCreatedFromResId());
        type(screen, R.id.card_expiration, "0731");
        type(screen, R.id.card_cvv, "123");
        type(screen, R.id.card_postal, "94103");
        // The typed digits come back grouped in fours with spaces.
        assertEquals("5555 5555 5555 4444", ((TextView) screen.findViewById(R.id.card_number)).getText().toString());

        screen.findViewById(R.id.card_submit).performClick();
        // The check given to await yields null while the screen is open and true once it finishes,
        // which happens after the server replies.
        await(() -> screen.isFinishing() ? true : null);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        CardResultParcelable result = shadowOf(screen).getResultIntent().getParcelableExtra(CardEntryActivity.RESULT);
        // Writing the result into a Parcel and reading it back through CREATOR checks that it
        // survives the trip to the host, not only the in-process object.
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CardResultParcelable received = CardResultParcelable.CREATOR.createFromParcel(parcel);
        assertTrue(received.getResult().getNonce().startsWith("nonce:"));
        // The card keeps only the last four digits; expiry 0731 becomes month 7 and year 2031, and
        // the type comes back UNKNOWN.
        assertEquals(new Card(Card.Type.UNKNOWN, "4444", 7, 2031, "94103", Card.Brand.MASTERCARD, Card.Category.CARD),
                received.getResult().getCard());
    }

    @Test
    public void submitIsOnOnlyWhileTheFormIsComplete() {
        // A two-digit CVV is one short of VISA's cvvLength of 3, so submit starts disabled.
        Activity screen = enterCard("4111111111111111", "1230", "12", "94103");
        assertFalse(screen.findViewById(R.id.card_submit).isEnabled());
        type(screen, R.id.card_cvv, "3");
        assertTrue(screen.findViewById(R.id.card_submit).isEnabled());

        // The number already has 16 digits, VISA's length, so the extra digit is dropped and the
        // text stays as it was.
        type(screen, R.id.card_number, "2");
        TextView number = screen.findViewById(R.id.card_number);
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        // Setting the text directly gives a whole number whose Luhn sum is 31 instead of 30, so
        // the form marks it invalid.
        number.setText("4111 1111 1111 1112");
        assertFalse(screen.findViewById(R.id.card_submit).isEnabled());
        assertEquals("This card number is not valid.", number.getError().toString());
    }

    @Test
    public void aCardTheServerRefusesIsShownToTheBuyer() throws Exception {
        // a number of no known brand passes the form; the server finds it fails the Luhn check
        Activity screen = enterCard("9999999999999999", "1230", "123", "94103");
        TextView error = screen.findViewById(R.id.card_error);
        screen.findViewById(R.id.card_submit).performClick();
        await(() -> error.length() > 0 ? true : null);

        assertEquals("The card details are not valid. Check them or use another card.", error.getText().toString());
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.card_submit).isEnabled());
    }

    @Test
    public void offlineTheBuyerIsToldThereIsNoNetwork() {
        Activity screen = enterCard("4111111111111111", "1230", "123", "94103");
        // With no active network the error shows at once on click and the screen stays open, so no
        // await is needed.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        screen.findViewById(R.id.card_submit).performClick();

        assertEquals("No network connection. Connect to the internet and try again.",
                ((TextView) screen.findViewById(R.id.card_error)).getText().toString());
        assertFalse(screen.isFinishing());
    }
}
