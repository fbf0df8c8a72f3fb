/*
 * Runs a buyer verification challenge and reports its outcome through a callback. launch stores
 * the logger and callback in fields, builds the directory server config once and then calls
 * startAuthentication. startAuthentication attaches three observers to a fresh SdkState,
 * configures a ChallengeSession and starts a ThreeDsController. Each observer reads the logger and
 * callback fields when it fires, not when it is attached, so a later launch on the same instance
 * also redirects the listeners of a session that is still running.
 */
package challenge.ui;

import android.app.Activity;
import android.content.res.TypedArray;

import app.di.ThemeAttributes;
import app.events.CardFlowEvent;
import app.events.EventLogger;
import app.buyer.verification.model.NuDataStatus;
import app.buyer.verification.service.VerificationService;
import ui.ids.StringIds;
import ui.ids.StringResources;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import app.auth.AuthResponse;
import app.auth.ErrorMessage;
import app.auth.Indicator;
import app.auth.ThreeDsMessage;
import app.auth.ValueSink;
import app.threeds.sdk.ToolbarCustomization;
import app.threeds.sdk.UiCustomization;
import app.http.connect.ChallengeSession;
import app.http.connect.DsConfig;
import app.http.connect.SdkState;
import app.http.connect.ThreeDsController;

public final class ChallengeLauncher implements VerificationService {
    /**
     * Set by each launch call; stays null until the first launch, and getEventLogger throws in
     * that case.
     */
    public EventLogger eventLogger;
    /**
     * Receives the notification URL and the final status from the response and error observers.
     */
    public Function2<? super String, ? super NuDataStatus, Unit> callback;
    /**
     * Built on the first launch and cached, so later launches reuse the same server list.
     */
    public DsConfig dsConfig;

    /**
     * Static so the anonymous observers can reach the field; throws
     * UninitializedPropertyAccessException naming "callback" if launch has not yet set it.
     */
    public static final Function2 getCallback(ChallengeLauncher launcher) {
        Function2 callback = launcher.callback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
        }
        return callback;
    }

    /**
     * Same rule as getCallback: throws if launch has not yet set the logger.
     */
    public static final EventLogger getEventLogger(ChallengeLauncher launcher) {
        EventLogger eventLogger = launcher.eventLogger;
        if (eventLogger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventLogger");
            throw null;
        }
        return eventLogger;
    }

    @Override
    public void launch(Activity activity, String notificationUrl, EventLogger logger,
            Function2<? super String, ? super NuDataStatus, Unit> callback) {
        // The checks run before any field is written, so a null argument leaves the instance
        // unchanged.
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(notificationUrl, "notificationUrl");
        Intrinsics.checkParameterIsNotNull(logger, "eventLogger");
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        // Stored before the flow starts because every listener set up in startAuthentication
        // reads these fields each time it fires.
        this.eventLogger = logger;
        this.callback = callback;

        // Only the first launch calls createDsConfig; later launches keep the cached config even
        // if the server list has changed since.
        if (this.dsConfig == null) {
            this.dsConfig = createDsConfig();
        }

        DsConfig dsConfig = this.dsConfig;
        if (dsConfig == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        startAuthentication(activity, dsConfig, notificationUrl);
    }

    // Keeps the directory servers that have a transaction id, each one copied
    public final DsConfig createDsConfig() {
        // The sequence is lazy and runs once inside toList. For example, servers with transaction
        // ids "a", "" and null give a list holding one copy, the "a" server.
        return new DsConfig(
                SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(DirectoryServers.INSTANCE.getServers()), HasTransactionIdFilter.INSTANCE), DirectoryServerCopier.INSTANCE))
        );
    }

    /**
     * All three observers are attached to the SdkState before the session is built and the
     * controller is started.
     */
    public final void startAuthentication(Activity activity, DsConfig dsConfig, String notificationUrl) {
        SdkState state = new SdkState();
        state.getAuthResponseFlow().observe(new ValueSink<AuthResponse>() {
            @Override
            public final void accept(AuthResponse response) {
                Intrinsics.checkExpressionValueIsNotNull(response, "it");
                // Only Indicator.YES leads to COMPLETED; any other status reports FAILED. In both
                // cases a BuyerStatusChanged event is logged before the callback runs.
                Indicator indicator = response.getTransStatus();
                EventLogger logger = getEventLogger(ChallengeLauncher.this);
                String statusStr = response.getTransStatus().toString();
                Intrinsics.checkExpressionValueIsNotNull(statusStr, "it.transStatus.toString()");
                logger.log(new CardFlowEvent.BuyerVerificationEvent.BuyerStatusChanged(statusStr));
                if (Intrinsics.areEqual(indicator, Indicator.YES)) {
                    ChallengeLauncher.getCallback(ChallengeLauncher.this).invoke(notificationUrl, NuDataStatus.COMPLETED);
                } else {
                    ChallengeLauncher.getCallback(ChallengeLauncher.this).invoke(notificationUrl, NuDataStatus.FAILED);
                }
            }
        });
        state.getErrorFlow().observe(new ValueSink<ErrorMessage>() {
            @Override
            public final void accept(ErrorMessage errorMessage) {
                EventLogger logger = getEventLogger(ChallengeLauncher.this);
                // String.valueOf turns a missing message or field into the text "null", so a null
                // errorMessage still logs an event and reports FAILED.
                String code = String.valueOf(errorMessage != null ? errorMessage.getErrorCode() : null);
                String description = String.valueOf(errorMessage != null ? errorMessage.getErrorDescription() : null);
                logger.log(new CardFlowEvent.BuyerVerificationEvent.BuyerErrorEvent(code, description));
                ChallengeLauncher.getCallback(ChallengeLauncher.this).invoke(notificationUrl, NuDataStatus.FAILED);
            }
        });
        // Challenge messages are only logged as BuyerStatusEvent; this observer never invokes the
        // callback.
        state.getChallengeFlow().observe(new ValueSink<ThreeDsMessage>() {
            @Override
            public final void accept(ThreeDsMessage threeDsMessage) {
                EventLogger logger = getEventLogger(ChallengeLauncher.this);
                Intrinsics.checkExpressionValueIsNotNull(threeDsMessage, "it");
                String statusStr = threeDsMessage.getTransStatus().toString();
                Intrinsics.checkExpressionValueIsNotNull(statusStr, "it.transStatus.toString()");
                logger.log(new CardFlowEvent.BuyerVerificationEvent.BuyerStatusEvent(statusStr));
            }
        });
        ChallengeSession session = new ChallengeSession(notificationUrl, activity, state, null, dsConfig, 0L, null, null, 224, null);
        UiCustomization customization = new UiCustomization();
        // Uses the style id that StringIds gives for the challenge screen.
        customization.setThemeResId(StringIds.messageId);
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[] {
                ThemeAttributes.toolbarTitle
        });
        ToolbarCustomization toolbar = customization.getToolbarCustomization();
        // Index 0 is the only entry in the attribute array requested above.
        String text = attributes.getString(0);
        // The value is read before recycle, because the TypedArray must not be used after it is
        // recycled.
        attributes.recycle();
        // Falls back to the default title when the theme does not set one
        if (text == null) {
            text = activity.getString(StringResources.defaultToolbarTitle);
        }
        toolbar.setTitle(text);
        session.setUiCustomization(customization);
        // Replaces whatever timeout the constructor set, so every session runs with 30 seconds.
        session.setTimeoutSeconds(30L);
        // Results come back only through the observers attached above.
        new ThreeDsController(session).start();
    }
}
