package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import app.NonceResult;
import app.belnelia.payload.CardMapper;
import app.belnelia.payload.PaymentPayloadMapper;
import app.card.ui.CardEntryActivity;
import app.di.GooglePayComponent;
import app.googlepay.CardResultParcelable;
import app.res.R;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.PaymentsServer;

/**
 * The start command's program (./start JOB ARGS...): a host app, run under Robolectric, that starts
 * the stand-in servers, calls the SDK the way a host does for the job named by the system property
 * example.job, with the arguments example.arg0, example.arg1..., and prints what came back. Surefire's
 * default includes do not match this class, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        PaymentsServer payments = startApp();
        try {
            String job = System.getProperty("example.job", "");
            switch (job) {
                case "googlepay":
                    googlePay(arg(0));
                    break;
                case "cardentry":
                    cardEntry(arg(0), arg(1), arg(2), arg(3));
                    break;
                default:
                    System.out.println("unknown job '" + job + "'; jobs: googlepay TOKEN, cardentry NUMBER MM/YY CVV POSTAL");
            }
        } finally {
            payments.stop();
        }
    }

    /** Exchanges a Google Pay token for a nonce and its card. */
    private static void googlePay(String token) throws InterruptedException {
        AtomicReference<NonceResult> result = new AtomicReference<>();
        GooglePayComponent.COMPANION.getInstance().createComponent().create(token).fetchNonce(result::set);
        NonceResult outcome = await(result);
        System.out.println(outcome instanceof NonceResult.Success
                ? new PaymentPayloadMapper(new CardMapper()).toMap((NonceResult.Success) outcome)
                : outcome);
    }

    /**
     * Starts the card entry screen, types a card into it as a buyer does, submits it when the form
     * lets the buyer, and prints the result the screen gives its host; an error the screen shows the
     * buyer is printed before the buyer goes back.
     */
    private static void cardEntry(String number, String expiration, String cvv, String postal) throws InterruptedException {
        Activity screen = enterCard(number, expiration, cvv, postal);
        TextView error = screen.findViewById(R.id.card_error);
        if (screen.findViewById(R.id.card_submit).isEnabled()) {
            screen.findViewById(R.id.card_submit).performClick();
            await(() -> screen.isFinishing() || error.length() > 0 ? true : null);
        }
        for (int id : new int[] {R.id.card_number, R.id.card_expiration, R.id.card_cvv, R.id.card_postal, R.id.card_error}) {
            TextView field = screen.findViewById(id);
            CharSequence shown = id == R.id.card_error ? field.getText() : field.getError();
            if (shown != null && shown.length() > 0) {
                System.out.println("the screen shows: " + shown);
            }
        }
        if (!screen.isFinishing()) {
            System.out.println("submit " + (screen.findViewById(R.id.card_submit).isEnabled() ? "is on" : "is off") + "; the buyer goes back");
            screen.onBackPressed();
        }
        CardResultParcelable result = shadowOf(screen).getResultIntent() == null ? null
                : shadowOf(screen).getResultIntent().getParcelableExtra(CardEntryActivity.RESULT);
        System.out.println(shadowOf(screen).getResultCode() == Activity.RESULT_OK
                ? "RESULT_OK " + new PaymentPayloadMapper(new CardMapper()).toMap(result.getResult())
                : "RESULT_CANCELED");
    }

    /** Starts the card entry screen and types each field where the buyer finds the cursor, tapping the field when it is elsewhere. */
    public static Activity enterCard(String number, String expiration, String cvv, String postal) {
        Activity screen = Robolectric.buildActivity(CardEntryActivity.class).setup().get();
        type(screen, R.id.card_number, number);
        type(screen, R.id.card_expiration, expiration);
        type(screen, R.id.card_cvv, cvv);
        type(screen, R.id.card_postal, postal);
        return screen;
    }

    public static void type(Activity screen, int id, String text) {
        screen.findViewById(id).requestFocus();
        for (char key : text.toCharArray()) {
            ((EditText) screen.findViewById(R.id.card_form).findFocus()).append(String.valueOf(key));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the stand-in servers, points the SDK's settings at them and starts the app as Android
     * does: Robolectric creates the manifest's content providers on first use only, Android at start.
     */
    public static PaymentsServer startApp() throws IOException {
        PaymentsServer payments = PaymentsServer.start();
        System.setProperty("payments.api.url", payments.url());
        System.setProperty("payments.events.url", payments.url());
        RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("app.res.context-capture").close();
        return payments;
    }

    private static String arg(int index) {
        return System.getProperty("example.arg" + index, "");
    }

    /** Runs the main looper, where the SDK delivers its results, until one is there (10 s at most). */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        return await(result::get);
    }

    public static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }
}
