package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import app.NonceResult;
import app.auth.RequestParams;
import app.belnelia.payload.CardMapper;
import app.belnelia.payload.PaymentPayloadMapper;
import app.di.GooglePayComponent;
import app.threeds.challenge.BaseCodeFragment;
import app.threeds.challenge.ChallengeFragment;
import app.threeds.challenge.ChallengeFragment2;
import app.threeds.challenge.ChallengeType;
import app.threeds.challenge.CodeEntryFragment;
import app.threeds.challenge.IssuerSelectionFragment;
import app.threeds.challenge.ViewIds;
import app.threeds.sdk.ConfigParameters;
import app.threeds.sdk.InitCallback;
import app.threeds.sdk.ProgressView;
import app.threeds.sdk.ThreeDsService2;
import app.threeds.sdk.TransactionWrapper;
import app.threeds.sdk.UiCustomization;
import com.privador.android.sdk.ChallengeFlowActivity;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.AcsServer;
import standin.PaymentsServer;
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
                case "challenge":
                    challenges();
                    break;
                default:
                    System.out.println("unknown job '" + job + "'; jobs: googlepay TOKEN, threeds [DS_ID], challenge");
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

    /** Initializes the embedded 3DS SDK and prints the AReq parameters of a new transaction. */
    private static void threeDsAReq(String directoryServerId) throws Exception {
        ThreeDsService2 sdk = initializedSdk();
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
     * Runs a challenge of each ACS UI type against the ACS stand-in, answering as the cardholder
     * does (the text challenge asks for a new code first), and prints the outcome each ends with.
     */
    private static void challenges() throws Exception {
        AcsServer acs = startAcs();
        try {
            ThreeDsService2 sdk = initializedSdk();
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

    /** The 3DS SDK, built and initialized. */
    public static ThreeDsService2 initializedSdk() throws InterruptedException {
        ThreeDsService2 sdk = new ThreeDsService2.Builder().setConfigParameters(new ConfigParameters())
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
    public static Challenge startChallenge(ThreeDsService2 sdk, AcsServer acs, String acsUiType) throws Exception {
        Challenge challenge = new Challenge();
        TransactionWrapper transaction = (TransactionWrapper) sdk.getService().createTransaction("A000000004", "2.1.0");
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
        challenge.screen = Robolectric.buildActivity(ChallengeFlowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        awaitScreen(challenge);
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
        } else if (screen instanceof ChallengeFragment) {
            ((ChallengeFragment) screen).continueButton.performClick();
        } else if (screen instanceof ChallengeFragment2) {
            WebView page = ((ChallengeFragment2) screen).webView;
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://emv3ds/challenge?otp=" + answer);
        } else {
            List<String> keys = Arrays.asList(answer.split(","));
            ViewGroup options = screen.getView().findViewById(screen instanceof IssuerSelectionFragment ? ViewIds.selectionGroup : ViewIds.t);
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
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }
}
