package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import app.NonceResult;
import app.auth.RequestParams;
import app.belnelia.payload.CardMapper;
import app.belnelia.payload.PaymentPayloadMapper;
import app.buyer.verification.VerificationRequest;
import app.card.ui.CardEntryActivity;
import app.di.AppComponent;
import app.di.ComponentHolder;
import app.di.GooglePayComponent;
import app.events.EventLogger;
import app.googlepay.CardResultParcelable;
import app.res.R;
import app.threeds.challenge.BaseCodeFragment;
import app.threeds.challenge.OobChallengeFragment;
import app.threeds.challenge.HtmlChallengeFragment;
import app.threeds.challenge.ChallengeType;
import app.threeds.challenge.CodeEntryFragment;
import app.threeds.challenge.SingleSelectFragment;
import app.threeds.challenge.ViewIds;
import app.threeds.sdk.ConfigParameters;
import app.threeds.sdk.DirectoryServer;
import app.threeds.sdk.InitCallback;
import app.threeds.sdk.ProgressView;
import app.threeds.sdk.ThreeDsSdk;
import app.threeds.sdk.TransactionWrapper;
import app.threeds.sdk.UiCustomization;
import challenge.ui.ChallengeLauncher;
import challenge.ui.DirectoryServers;
import com.nimbusds.jose.jwk.RSAKey;
import com.privador.android.sdk.ChallengeFlowActivity;
import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import payments.CheckoutDetails;
import payments.CurrencyCode;
import payments.Money;
import payments.PaymentSource;
import payments.Transaction;
import payments.UniversalTokenSource;
import sqip.internal.verification.BuyerVerificationActivity;
import standin.AcsServer;
import standin.PaymentsServer;
import standin.ThreeDsServer;
import threeds.sdk.spec.api.ChallengeParameters;
import threeds.sdk.spec.api.ChallengeStatusReceiver;
import threeds.sdk.spec.api.CompletionEvent;
import threeds.sdk.spec.api.ProtocolErrorEvent;
import threeds.sdk.spec.api.RuntimeErrorEvent;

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
                case "threeds":
                    threeDsAReq(arg(0).isEmpty() ? "A000000004" : arg(0));
                    break;
                case "verify3ds":
                    verify3ds(arg(0).isEmpty() ? new String[] {"frictionless", "failed", "challenge"} : new String[] {arg(0)});
                    break;
                case "cardentry":
                    cardEntry(arg(0), arg(1), arg(2), arg(3));
                    break;
                case "challenge":
                    challenges();
                    break;
                case "verifybuyer":
                    verifyBuyer(arg(0).isEmpty() ? new String[] {"card:frictionless", "card:challenge 5000 USD"}
                            : new String[] {String.join(" ", arg(0), arg(1), arg(2)).trim()}, payments);
                    break;
                default:
                    System.out.println("unknown job '" + job + "'; jobs: googlepay TOKEN, cardentry NUMBER MM/YY CVV POSTAL, threeds [DS_ID], verify3ds [CARD], challenge, verifybuyer [SOURCE [AMOUNT CURRENCY]]");
            }
        } finally {
            payments.stop();
        }
    }

    /** Exchanges a Google Pay token for a nonce and its card. */
    private static void googlePay(String token) throws InterruptedException {
        AtomicReference<NonceResult> result = new AtomicReference<>();
        GooglePayComponent.COMPANION.getInstance().googlePayNonceRepositoryFactory().create(token).fetchNonce(result::set);
        NonceResult outcome = await(result);
        System.out.println(outcome instanceof NonceResult.Success
                ? new PaymentPayloadMapper(new CardMapper()).toMap((NonceResult.Success) outcome)
                : outcome);
    }

    /** Initializes the embedded 3DS SDK and prints the AReq parameters of a new transaction. */
    private static void threeDsAReq(String directoryServerId) throws Exception {
        ThreeDsSdk sdk = initializedSdk();
        ProgressView transaction = sdk.getService().createTransaction(directoryServerId, "2.1.0");
        RequestParams aReq = transaction.getProgressConfig();
        System.out.println("AReq parameters of a new transaction for directory server " + directoryServerId + ":");
        System.out.println("  sdkTransID: " + aReq.getSdkTransactionID());
        System.out.println("  sdkAppID: " + aReq.getSdkAppID());
        System.out.println("  sdkReferenceNumber: " + aReq.getSdkReferenceNumber());
        System.out.println("  messageVersion: " + aReq.getMessageVersion());
        System.out.println("  sdkEphemPubKey: " + aReq.getSdkEphemeralPublicKey());
        String deviceData = aReq.getDeviceData();
        System.out.println("  deviceData (a JWE for the directory server, " + deviceData.length() + " chars): "
                + deviceData.substring(0, 60) + "...");
        transaction.close();
    }

    /**
     * Runs a 3-D Secure authentication through ChallengeLauncher for each card (the last path segment
     * of the notification URL at the 3DS server stand-in) and prints what the callback got.
     */
    private static void verify3ds(String[] cards) throws Exception {
        AcsServer acs = startAcs();
        AtomicReference<AcsServer.Challenge> opened = new AtomicReference<>();
        ThreeDsServer threeDsServer = startThreeDsServer(acs, opened);
        try {
            for (String card : cards) {
                System.out.println(card + ": " + verify(threeDsServer, opened, card, false));
            }
        } finally {
            threeDsServer.stop();
            acs.stop();
        }
    }

    /**
     * Runs a buyer verification on the verification screen for each "SOURCE [AMOUNT CURRENCY]" (a
     * store without an amount, else a charge) and prints the result the host gets back.
     */
    private static void verifyBuyer(String[] verifications, PaymentsServer payments) throws Exception {
        AcsServer acs = startAcs();
        AtomicReference<AcsServer.Challenge> opened = new AtomicReference<>();
        ThreeDsServer threeDsServer = startThreeDsServer(acs, opened);
        payments.threeDsServer = threeDsServer;
        try {
            for (String verification : verifications) {
                String[] words = verification.split(" ");
                Activity screen = awaitVerification(startVerification(words[0], words.length < 3 ? null
                        : new Money(Integer.parseInt(words[1]), CurrencyCode.valueOf(words[2]))), opened);
                Object result = shadowOf(screen).getResultIntent() == null ? null
                        : shadowOf(screen).getResultIntent().getParcelableExtra(BuyerVerificationActivity.RESULT_KEY);
                AcsServer.Challenge challenged = opened.getAndSet(null);
                System.out.println(verification + (words.length < 3 ? " (store)" : " (charge)")
                        + (challenged == null ? "" : " (challenge screen, code " + challenged.answer() + " typed)") + ": "
                        + (shadowOf(screen).getResultCode() == Activity.RESULT_OK ? "RESULT_OK " : "RESULT_CANCELED ") + result);
            }
        } finally {
            threeDsServer.stop();
            acs.stop();
        }
    }

    /**
     * Waits until the verification screen finishes. When the 3DS server asks for a challenge, the
     * challenge screen starts over it (which pauses it) and the cardholder types the code the ACS sent;
     * the verification screen resumes when the challenge screen closes, unless it finished meanwhile.
     */
    public static Activity awaitVerification(ActivityController<BuyerVerificationActivity> controller,
            AtomicReference<AcsServer.Challenge> opened) throws InterruptedException {
        Activity screen = controller.get();
        await(() -> screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null ? true : null);
        if (!screen.isFinishing()) {
            Challenge challenge = new Challenge();
            challenge.acs = opened.get();
            controller.pause();
            challenge.screen = Robolectric.buildActivity(ChallengeFlowActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            awaitScreen(challenge);
            answer(challenge, challenge.acs.answer());
            await(() -> challenge.screen.isFinishing() ? true : null);
            if (!screen.isFinishing()) {
                controller.resume();
            }
        }
        await(() -> screen.isFinishing() ? true : null);
        return screen;
    }

    /**
     * Starts the buyer verification screen as a host does, for a buyer's store of the payment source
     * (amount null) or a charge of the amount; the request reaches the screen through a Parcel, as
     * Android hands over an Intent's extras.
     */
    public static ActivityController<BuyerVerificationActivity> startVerification(String paymentSource, Money amount) {
        CheckoutDetails buyer = new CheckoutDetails.Builder().familyName("Doe").email("jane.doe@example.com")
                .phone("+14155550100").addressLines(Arrays.asList("1455 Market St", "Suite 600")).city("San Francisco")
                .region("CA").postalCode("94103").countryCode("US").build("Jane");
        Transaction transaction = new Transaction(paymentSource,
                amount == null ? new PaymentSource.StorePaymentSource() : new PaymentSource.ChargePaymentSource(amount),
                new UniversalTokenSource.UniversalToken("location-main-street"), buyer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyerVerificationActivity.class)
                .putExtra("VERIFY_BUYER_PARAMS_KEY", new VerificationRequest(transaction));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(VerificationRequest.class.getClassLoader());
        parcel.recycle();
        return Robolectric.buildActivity(BuyerVerificationActivity.class, received).setup();
    }

    /**
     * Starts the 3DS server stand-in with the ACS stand-in behind it, which opens text challenges (a
     * code), each kept in opened; the host gives ChallengeLauncher the stand-ins' directory server.
     */
    public static ThreeDsServer startThreeDsServer(AcsServer acs, AtomicReference<AcsServer.Challenge> opened) throws Exception {
        DirectoryServers.INSTANCE.getServers().clear();
        DirectoryServers.INSTANCE.getServers().add(directoryServer());
        return ThreeDsServer.start((threeDSServerTransID, sdkTransID, sdkEphemPubKey, sdkReferenceNumber) -> {
            opened.set(acs.createTransaction(threeDSServerTransID, sdkTransID, sdkEphemPubKey, sdkReferenceNumber,
                    ChallengeType.TEXT.getValue()));
            return new String[] {opened.get().acsTransID, opened.get().acsSignedContent};
        });
    }

    /**
     * Launches an authentication at the card's notification URL as a host app does; when the ARes asks
     * for a challenge, the challenge screen starts and the cardholder types the code the ACS sent, or
     * cancels it. Returns what the callback got: the notification URL and the status.
     */
    public static String verify(ThreeDsServer threeDsServer, AtomicReference<AcsServer.Challenge> opened, String card,
                                boolean cancel) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Challenge challenge = new Challenge();
        new ChallengeLauncher().launch(host, threeDsServer.url(card), eventLogger(), (url, status) -> {
            challenge.outcome.set(url + " " + status);
            return Unit.INSTANCE;
        });
        await(() -> challenge.outcome.get() != null || shadowOf(host).peekNextStartedActivity() != null ? true : null);
        if (challenge.outcome.get() == null) {
            challenge.acs = opened.get();
            challenge.screen = Robolectric.buildActivity(ChallengeFlowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            awaitScreen(challenge);
            if (cancel) {
                challenge.screen.cancelButton.performClick();
            } else {
                answer(challenge, challenge.acs.answer());
            }
        }
        return await(challenge.outcome);
    }

    /** The SDK's EventLogger, from its own graph (ComponentHolder); it sends to the payments stand-in. */
    public static EventLogger eventLogger() {
        return ((AppComponent) ComponentHolder.INSTANCE.getComponent()).eventLoggerProvider.get();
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
     * Runs a challenge of each ACS UI type against the ACS stand-in, answering as the cardholder
     * does (the text challenge asks for a new code first), and prints the outcome each ends with.
     */
    private static void challenges() throws Exception {
        AcsServer acs = startAcs();
        try {
            ThreeDsSdk sdk = initializedSdk();
            for (ChallengeType type : ChallengeType.values()) {
                Challenge challenge = startChallenge(sdk, acs, type.getValue());
                String done;
                if (type == ChallengeType.TEXT) {
                    challenge.shown.resendInfo.performClick();
                    awaitScreen(challenge);
                    done = "new code asked for, code " + challenge.acs.answer() + " typed";
                } else if (type == ChallengeType.OOB) {
                    challenge.acs.approveOutOfBand();
                    done = "approved in the bank's app, continued";
                } else {
                    done = (type == ChallengeType.HTML ? "code " : "options ") + challenge.acs.answer() + " submitted";
                }
                String shown = challenge.shown.getClass().getSimpleName();
                answer(challenge, challenge.acs.answer());
                System.out.println(type.getValue() + " " + type.name().toLowerCase(Locale.ROOT) + " (" + shown
                        + ", " + done + "): " + await(challenge.outcome));
            }
        } finally {
            acs.stop();
        }
    }

    /** Starts the ACS stand-in and has the run trust its certificate. */
    public static AcsServer startAcs() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", AcsServer.trustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", AcsServer.TRUST_STORE_PASSWORD);
        AcsServer acs = AcsServer.start();
        return acs;
    }

    /**
     * The stand-ins' directory server as a host configures it, in place of the SDK's built-in entry of
     * its id: its encryption key, and the CA certificate that the ACS's signed content must lead to.
     */
    public static DirectoryServer directoryServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        String key = new RSAKey.Builder((RSAPublicKey) generator.generateKeyPair().getPublic()).build().toJSONString();
        return new DirectoryServer(ThreeDsServer.DIRECTORY_SERVER_ID, key, AcsServer.directoryServerCertificate(), null);
    }

    /** The 3DS SDK, built with the stand-ins' directory server and initialized. */
    public static ThreeDsSdk initializedSdk() throws Exception {
        ConfigParameters config = new ConfigParameters();
        config.addDirectoryServer(directoryServer());
        ThreeDsSdk sdk = new ThreeDsSdk.Builder().setConfigParameters(config)
                .setUiCustomization(new UiCustomization()).build(RuntimeEnvironment.getApplication());
        AtomicReference<Object> initialized = new AtomicReference<>();
        sdk.initialize(new InitCallback() {
            @Override public void onSuccess() { initialized.set(true); }
            @Override public void onFailure(Exception exception) { initialized.set(exception); }
        });
        if (!Boolean.TRUE.equals(await(initialized))) {
            throw new IllegalStateException("3DS SDK not initialized: " + initialized.get());
        }
        return sdk;
    }

    /** A challenge under way: the ACS's side, the challenge screen, the ACS screen it shows, the outcome once there. */
    public static final class Challenge {
        public AcsServer.Challenge acs;
        public ChallengeFlowActivity screen;
        public BaseCodeFragment shown;
        public final AtomicReference<String> outcome = new AtomicReference<>();
    }

    /**
     * Does what the 3DS server and the host app do when the ARes asks for a challenge: the ACS
     * creates the challenge transaction for the SDK's AReq values, the host calls doChallenge, and
     * the challenge screen starts and shows the ACS's first screen.
     */
    public static Challenge startChallenge(ThreeDsSdk sdk, AcsServer acs, String acsUiType) throws Exception {
        return startChallenge(sdk, acs, ThreeDsServer.DIRECTORY_SERVER_ID, acsUiType);
    }

    /** The same for a transaction of the directory server's id; no screen starts when the SDK refuses the challenge. */
    public static Challenge startChallenge(ThreeDsSdk sdk, AcsServer acs, String directoryServerId, String acsUiType) throws Exception {
        Challenge challenge = new Challenge();
        TransactionWrapper transaction = (TransactionWrapper) sdk.getService().createTransaction(directoryServerId, "2.1.0");
        RequestParams aReq = transaction.getProgressConfig();
        challenge.acs = acs.createTransaction(UUID.randomUUID().toString(), aReq.getSdkTransactionID(),
                aReq.getSdkEphemeralPublicKey(), aReq.getSdkReferenceNumber(), acsUiType);
        ChallengeParameters parameters = new ChallengeParameters();
        parameters.setThreeDSServerTransactionID(challenge.acs.threeDSServerTransID);
        parameters.setAcsTransactionID(challenge.acs.acsTransID);
        parameters.setAcsSignedContent(challenge.acs.acsSignedContent);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        transaction.transaction.doChallenge(host, parameters, new ChallengeStatusReceiver() {
            @Override public void completed(CompletionEvent event) { challenge.outcome.set("completed, transStatus " + event.getTransactionStatus()); }
            @Override public void cancelled() { challenge.outcome.set("cancelled"); }
            @Override public void timedout() { challenge.outcome.set("timed out"); }
            @Override public void protocolError(ProtocolErrorEvent event) {
                challenge.outcome.set("protocol error " + event.getErrorMessage().getErrorCode() + ": " + event.getErrorMessage().getErrorDetails());
            }
            @Override public void runtimeError(RuntimeErrorEvent event) {
                challenge.outcome.set("runtime error " + event.getErrorCode() + ": " + event.getErrorMessage());
            }
        }, 5);
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started != null) {
            challenge.screen = Robolectric.buildActivity(ChallengeFlowActivity.class, started).setup().get();
            awaitScreen(challenge);
        }
        return challenge;
    }

    /** Runs the main looper until the challenge screen shows the ACS's next screen or the challenge ends. */
    public static void awaitScreen(Challenge challenge) throws InterruptedException {
        for (int i = 0; i < 1000 && challenge.outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            BaseCodeFragment current = challenge.screen.currentFragment;
            if (current != challenge.shown && current != null && current.isResumed()) {
                challenge.shown = current;
                return;
            }
            Thread.sleep(10);
        }
    }

    /**
     * Answers the screen shown as the cardholder does: types the code, checks the options whose keys
     * the answer lists, continues, or submits the HTML page's form with the code.
     */
    public static void answer(Challenge challenge, String answer) {
        BaseCodeFragment screen = challenge.shown;
        if (screen instanceof CodeEntryFragment) {
            screen.codeInput.setText(answer);
            screen.submitButton.performClick();
        } else if (screen instanceof OobChallengeFragment) {
            ((OobChallengeFragment) screen).continueButton.performClick();
        } else if (screen instanceof HtmlChallengeFragment) {
            WebView page = ((HtmlChallengeFragment) screen).webView;
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://emv3ds/challenge?otp=" + answer);
        } else {
            List<String> keys = Arrays.asList(answer.split(","));
            ViewGroup options = screen.getView().findViewById(screen instanceof SingleSelectFragment ? ViewIds.selectionGroup : ViewIds.selection_list);
            for (int i = 0; i < options.getChildCount(); i++) {
                CompoundButton option = (CompoundButton) options.getChildAt(i);
                option.setChecked(keys.contains(String.valueOf(option.getTag())));
            }
            screen.submitButton.performClick();
        }
    }

    /**
     * Starts the stand-in servers, points the SDK's settings at them and starts the app as Android
     * does: Robolectric creates the manifest's content providers on first use only, Android at start.
     */
    public static PaymentsServer startApp() throws IOException {
        PaymentsServer payments = PaymentsServer.start();
        ComponentHolder.INSTANCE.reset();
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
