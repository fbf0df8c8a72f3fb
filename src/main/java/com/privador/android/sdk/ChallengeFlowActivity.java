/*
 * Runs a sequence of card-payment challenge screens as an Android activity. Each challenge
 * response comes either from text cached in the TransactionContext or from a TaskRunner request.
 * The activity shows a fragment matching the response's UI type and sends the cardholder's answer
 * back in a new request. ResultCallback parses and validates each reply and passes challenge
 * responses to handleResponse, which checks the deadline and the screen counter before
 * processChallenge builds the next fragment. Completion, errors and timeouts handled here are
 * reported by a local broadcast with action "challengesFinished" and a "result" extra, after which
 * the activity finishes. The TransactionContext is the shared state: deadline, screen counter,
 * cached response text and images, saved across recreation together with the current fragment's
 * state.
 */
package com.privador.android.sdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.threeds.challenge.AuthChallengeRequest;
import app.threeds.challenge.AuthRequest;
import app.threeds.challenge.AuthStatus;
import app.threeds.challenge.BaseCodeFragment;
import app.threeds.challenge.CancelClickListener;
import app.threeds.challenge.ChallengeCancelReason;
import app.threeds.challenge.ChallengeCompletion;
import app.threeds.challenge.ChallengeFlowCallback;
import app.threeds.challenge.OobChallengeFragment;
import app.threeds.challenge.ChallengeResponse;
import app.threeds.challenge.ChallengeType;
import app.threeds.challenge.CodeEntryFragment;
import app.threeds.challenge.DismissClickListener;
import app.threeds.challenge.ErrorCode;
import app.threeds.challenge.ErrorResponse;
import app.threeds.challenge.HtmlChallengeFragment;
import app.threeds.challenge.SingleSelectFragment;
import app.threeds.challenge.LayoutResources;
import app.threeds.challenge.LoadingDialog;
import app.threeds.challenge.MessageType;
import app.threeds.challenge.MultiSelectFragment;
import app.threeds.challenge.ProtocolMessage;
import app.threeds.challenge.ResourceIds;
import app.threeds.challenge.SdkCounterMismatchException;
import app.threeds.challenge.UnrecognisedMessageException;
import app.threeds.challenge.StringResources;
import app.threeds.challenge.TaskRunner;
import app.threeds.challenge.TransactionContext;
import app.threeds.challenge.UiCustomizer;
import app.threeds.challenge.ValidationResult;
import app.threeds.challenge.ViewIds;
import app.threeds.challenge.MessageDecryptionException;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class ChallengeFlowActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Shared handler for challenge requests started from this activity except cancellation, which
     * passes a separate ChallengeFlowCallback; onCreate creates it before any request is sent.
     */
    public TaskRunner.ChallengeCallback callback;
    public Button cancelButton;
    public ProgressDialog progressDialog;
    public TransactionContext transactionContext;
    public AlertDialog alertDialog;
    /**
     * Fragment showing the latest unfinished challenge; onSaveInstanceState stores its state so
     * the fragment rebuilt after recreation can resume from it.
     */
    public BaseCodeFragment currentFragment;
    /**
     * Restored in onCreate and consumed once by processChallenge, which hands it to the next
     * fragment it builds and then clears it so later screens start empty.
     */
    public Fragment.SavedState fragmentSavedState;
    public TimeoutHandler timeoutHandler;

    /**
     * Turns an error message received from the server into a protocol-error result, copying its
     * code, description and detail into the broadcast.
     */
    public final void finishWithErrorInfo(ErrorResponse message) {
        finishWithProtocolError(message.getErrorCode(), message.getErrorDescription(), message.getErrorDetail());
    }

    /**
     * The cancel request carries the reason's code, and its reply goes to a new
     * ChallengeFlowCallback rather than to the shared callback field.
     */
    public final void sendAction(ChallengeCancelReason reason) {
        showProgress();
        AuthChallengeRequest request = AuthChallengeRequest.create(transactionContext);
        request.setChallengeCancel(reason.getCode());
        TaskRunner.requestChallenge(request, new ChallengeFlowCallback(this));
    }

    public final void finishWithSdkError(String code, String description) {
        finishWithRuntimeError(code, description);
    }

    /**
     * getTimestamp is compared with System.currentTimeMillis, so it acts as a deadline in epoch
     * milliseconds: with a deadline of 10000 and a clock reading 10001 the response is dropped and
     * a TIMEOUT result is sent. Otherwise the counter check runs first, so a mismatched response
     * throws and never reaches processChallenge.
     */
    public final void handleResponse(ChallengeResponse message) throws SdkCounterMismatchException {
        if (transactionContext.getTimestamp() < System.currentTimeMillis()) {
            timeoutHandler.handleTransactionTimeout();
        } else {
            verifySequence(message);
            processChallenge(message);
        }
    }

    /**
     * The broadcast puts the status name in "result" and the error fields in "error_code", "msg"
     * and "detail"; the activity is finished right after sending it.
     */
    public final void finishWithProtocolError(String errorCode, String errorDescription, String detail) {
        Intent intent = new Intent("challengesFinished");
        intent.putExtra("result", AuthStatus.PROTOCOL_ERROR.toString());
        intent.putExtra("error_code", errorCode);
        intent.putExtra("msg", errorDescription);
        intent.putExtra("detail", detail);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    /**
     * The message includes the SDK transaction id. Back presses and outside touches cannot dismiss
     * the dialog, so the confirm button's DismissClickListener is its only exit; it is kept in
     * alertDialog so dismissAlertDialog can close it on stop.
     */
    public final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(getString(
                StringResources.system_error_message,
                transactionContext.getSdkTransactionId()
        ));
        builder.setPositiveButton(getString(StringResources.confirm), new DismissClickListener(this));
        alertDialog = builder.create();
        alertDialog.setTitle(getString(StringResources.system_error_title));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public final void dismissAlertDialog() {
        // Null until a dialog has been created, so calling this before any error dialog does
        // nothing.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public final void dismissAllDialogs() {
        dismissProgressDialog();
        dismissAlertDialog();
    }

    /**
     * A NOT_COMPLETED response leads to another screen. Any other completion value ends the flow,
     * with the response's transaction status as the broadcast result.
     */
    public final void processChallenge(ChallengeResponse message) {
        if (message.getChallengeCompletion() == ChallengeCompletion.NOT_COMPLETED) {
            // Images are copied only while at least one is still missing; once both are stored,
            // later responses are not consulted for them.
            if (transactionContext.getIssuerImage() == null || transactionContext.getPaymentSystemImage() == null) {
                applyServerData(message);
            }
            currentFragment = createChallengeFragment(transactionContext, message);
            currentFragment.setListener(new AnswerListener(message.getUiType()));
            // Android requires the initial saved state to be set before the fragment is added,
            // which is why it is applied before showFragment.
            if (fragmentSavedState != null) {
                currentFragment.setInitialSavedState(fragmentSavedState);
                fragmentSavedState = null;
            }
            showFragment(currentFragment);
        } else {
            Intent intent = new Intent("challengesFinished");
            intent.putExtra("result", message.getTransStatus().toString());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }

    public final void finishWithRuntimeError(String code, String description) {
        Intent intent = new Intent("challengesFinished");
        intent.putExtra("result", AuthStatus.RUNTIME_ERROR.toString());
        intent.putExtra("error_code", code);
        intent.putExtra("msg", description);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    public final void dismissProgressDialog() {
        // Null until showProgress first runs.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The stored screen index must equal the response's counter. Example: index 0 and counter 0
     * pass and the index becomes 1, so the next response must carry 1; a repeated counter 0 would
     * throw SdkCounterMismatchException.
     */
    public final void verifySequence(ChallengeResponse message) throws SdkCounterMismatchException {
        if (transactionContext.getScreenIndex() != message.getAcsCounterValue()) {
            throw new SdkCounterMismatchException();
        }
        transactionContext.setScreenIndex(transactionContext.getScreenIndex() + 1);
    }

    /**
     * Back acts as a cardholder cancel sent to the server instead of closing the activity
     * directly.
     */
    @Override
    public void onBackPressed() {
        sendAction(ChallengeCancelReason.CANCEL_BY_CARDHOLDER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null stops the framework from restoring fragments itself; the challenge fragment
        // is rebuilt by processChallenge and given fragmentSavedState instead.
        super.onCreate(null);
        callback = new ResultCallback();
        timeoutHandler = new TimeoutHandler();
        // After recreation the context comes from the saved bundle; on first launch it must be in
        // the starting intent's extras.
        if (savedInstanceState != null) {
            transactionContext = (TransactionContext) savedInstanceState.get("transactionContext");
            fragmentSavedState = (Fragment.SavedState) savedInstanceState.get("fragmentSavedState");
        } else {
            transactionContext = (TransactionContext) getIntent().getExtras().get("transactionContext");
        }
        // The customizer is rebuilt on every create because it is built from this activity
        // instance. applyTheme runs before setContentView so the theme affects the inflated
        // layout.
        transactionContext.setProcessingState(new UiCustomizer(this, transactionContext.getSdkInfo()));
        transactionContext.getProcessingState().applyTheme(this);
        setContentView(LayoutResources.activity_challenge);
        getSupportActionBar().setTitle(StringResources.challenge_title);
        if (transactionContext.isScreenProtected()) {
            // FLAG_SECURE blocks screenshots and hides the window's content in the recent-apps
            // view.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // sendBroadcast returns false when nobody listens for the state check
        if (!LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("checkState"))) {
            // Without a receiver nobody would get the result, so a transient system failure is
            // reported to the server and the error dialog is shown instead of starting the
            // challenge.
            ErrorCode code = ErrorCode.TRANSIENT_SYSTEM_FAILURE;
            TaskRunner.sendRequest(AuthRequest.create(transactionContext, code, getString(StringResources.transient_system_failure)));
            showErrorDialog();
        } else {
            // With no cached text the first challenge is requested. ResultCallback stores every
            // accepted body, so after recreation the last response is parsed again and the same
            // screen is rebuilt without a new request.
            if (transactionContext.getChallengeText() == null) {
                showProgress();
                TaskRunner.requestChallenge(AuthChallengeRequest.create(transactionContext), callback);
            } else {
                try {
                    ChallengeResponse response = (ChallengeResponse) ProtocolMessage.parseResponse(
                        transactionContext.getChallengeText(),
                        "application/jose; charset=UTF-8",
                        transactionContext
                    );
                    processChallenge(response);
                } catch (Exception e) {
                    ErrorCode code = ErrorCode.GENERIC_SDK_ERROR;
                    finishWithRuntimeError(code.getCode(), code.getDescription());
                    TaskRunner.sendRequest(AuthRequest.create(transactionContext, code, e.getMessage()));
                    finish();
                }
            }
        }
    }

    /**
     * The menu supplies the cancel button as an action view. Default text and colours, including
     * the toolbar title's text colour, are set before the customizer runs, so customizeButton can
     * override them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(ResourceIds.challenge_menu, menu);
        MenuItem button = menu.findItem(ViewIds.cancel_item);
        cancelButton = (Button) button.getActionView();
        cancelButton.setText(StringResources.cancel);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        cancelButton.setTextColor(getTitleView().getCurrentTextColor());
        transactionContext.getProcessingState().customizeButton(cancelButton, threeds.sdk.spec.api.customization.ButtonType.CANCEL);
        transactionContext.getProcessingState().customizeChallengeScreen(this);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The context is saved as a Serializable and the fragment state only when a fragment
        // exists; onCreate reads both keys back.
        super.onSaveInstanceState(outState);
        outState.putSerializable("transactionContext", transactionContext);
        if (currentFragment != null) {
            outState.putParcelable("fragmentSavedState", getSupportFragmentManager().saveFragmentInstanceState(currentFragment));
        }
    }

    @Override
    public void onStop() {
        dismissAllDialogs();
        super.onStop();
    }

    /**
     * One LoadingDialog is created lazily and reused; it cannot be cancelled by the user, so it
     * stays until a callback or onStop dismisses it.
     */
    public final void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Fills only images still missing in the context; a null image in the response leaves the
     * stored value unchanged.
     */
    public final void applyServerData(ChallengeResponse message) {
        if (transactionContext.getIssuerImage() == null && message.getIssuerImageData() != null) {
            transactionContext.setIssuerImage(message.getIssuerImageData());
        }
        if (transactionContext.getPaymentSystemImage() == null && message.getPsImageData() != null) {
            transactionContext.setPaymentSystemImage(message.getPsImageData());
        }
    }

    /**
     * Relies on the toolbar's first child being its title TextView.
     */
    public TextView getTitleView() {
        return (TextView) ((Toolbar) findViewById(ViewIds.toolbar)).getChildAt(0);
    }

    /**
     * TEXT, SINGLE_SELECT, MULTI_SELECT and OOB get their own fragment; any other type, null
     * included, falls to the HTML fragment. Each fragment receives the context, the response and
     * the shared customizer.
     */
    public BaseCodeFragment createChallengeFragment(TransactionContext context, ChallengeResponse message) {
        BaseCodeFragment fragment;
        ChallengeType type = message.getUiType();
        if (type == ChallengeType.TEXT) {
            fragment = new CodeEntryFragment();
        } else if (type == ChallengeType.SINGLE_SELECT) {
            fragment = new SingleSelectFragment();
        } else if (type == ChallengeType.MULTI_SELECT) {
            fragment = new MultiSelectFragment();
        } else {
            if (type == ChallengeType.OOB) {
                fragment = new OobChallengeFragment();
            } else {
                fragment = new HtmlChallengeFragment();
            }
        }
        fragment.brandingInfo = context;
        fragment.uiConfig = message;
        fragment.uiCustomizer = context.getProcessingState();
        return fragment;
    }

    /**
     * Separates items with ", " and adds none after the last: ["a", "b", "c"] gives "a, b, c", one
     * item gives just that item, and an empty collection gives "".
     */
    public final String joinWithComma(Collection<String> collection) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = collection.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    public final void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace keeps a single challenge fragment in the container, removing the previous
        // screen.
        fragmentTransaction.replace(ViewIds.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    // Static accessors for the listener classes of app.threeds.challenge
    public static void dismissProgressFrom(ChallengeFlowActivity activity) {
        activity.dismissProgressDialog();
    }

    /**
     * Returns the dialog it stores so callers can use it in the same expression.
     */
    public static AlertDialog setAlertDialog(ChallengeFlowActivity activity, AlertDialog dialog) {
        activity.alertDialog = dialog;
        return dialog;
    }

    public static AlertDialog getAlertDialog(ChallengeFlowActivity activity) {
        return activity.alertDialog;
    }

    public static void submitActionFrom(ChallengeFlowActivity activity, ChallengeCancelReason reason) {
        activity.sendAction(reason);
    }

    // Inner class
    public class TimeoutHandler {
        /**
         * Handles an expired transaction deadline: the result is TIMEOUT with no error extras, and
         * the timed-out description is sent to the server.
         */
        public void handleTransactionTimeout() {
            dismissAllDialogs();
            finishWithResult(AuthStatus.TIMEOUT);
            reportTimeoutError(ErrorCode.TRANSACTION_TIMED_OUT.getDescription());
        }

        /**
         * Handles a request that timed out: the result is RUNTIME_ERROR, and the server report
         * still uses the TRANSACTION_TIMED_OUT code with this message.
         */
        public void handleTimeout() {
            dismissAllDialogs();
            String description = "Timeout occurred!";
            finishWithResult(AuthStatus.RUNTIME_ERROR);
            reportTimeoutError(description);
        }

        /**
         * Only RUNTIME_ERROR adds "msg" and a SYSTEM_CONNECTION_FAILURE "error_code"; any other
         * status sends only "result".
         */
        public final void finishWithResult(AuthStatus status) {
            Intent intent = new Intent("challengesFinished");
            intent.putExtra("result", status.toString());
            if (status == AuthStatus.RUNTIME_ERROR) {
                intent.putExtra("msg", "Timeout occurred!");
                intent.putExtra("error_code", ErrorCode.SYSTEM_CONNECTION_FAILURE.getCode());
            }
            LocalBroadcastManager.getInstance(ChallengeFlowActivity.this).sendBroadcast(intent);
            finish();
        }

        public final void reportTimeoutError(String msg) {
            AuthRequest request = AuthRequest.create(transactionContext, ErrorCode.TRANSACTION_TIMED_OUT, msg);
            TaskRunner.sendRequest(request);
        }
    }

    // Inner class
    public abstract class BaseCallback implements TaskRunner.ChallengeCallback {
        /**
         * Every callback built on this class routes request timeouts to handleTimeout.
         */
        @Override
        public void onTimeout(Exception exception) {
            timeoutHandler.handleTimeout();
        }
    }

    // Inner class
    public class ResultCallback extends BaseCallback {

        /**
         * The body is parsed with the transaction context, then validated. A valid challenge
         * response continues the flow, any other valid message is treated as a server error
         * message, and a failed validation ends with a protocol error carrying the joined list of
         * problems.
         */
        @Override
        public void onSuccess(String body, String contentType) {
            try {
                ProtocolMessage message = ProtocolMessage.parseResponse(body, contentType, transactionContext);
                MessageType messageType = message.getMessageCategory();
                ValidationResult validationResult = message.validate(ChallengeFlowActivity.this, transactionContext);
                if (validationResult.isSuccess()) {
                    if (messageType == MessageType.C_RES) {
                        // The raw body is stored before handling so that a recreation can rebuild
                        // this screen from it.
                        transactionContext.setChallengeText(body);
                        handleResponse((ChallengeResponse) message);
                    } else {
                        finishWithErrorInfo((ErrorResponse) message);
                    }
                } else {
                    ErrorCode errorCode = validationResult.getError();
                    String errorDetail = joinWithComma(validationResult.getErrors());
                    finishWithProtocolError(errorCode.getCode(), errorCode.getDescription(), errorDetail);
                    // No error report is sent back when the received message was itself an error
                    // message. The error message type is added only when it is known.
                    if (messageType != MessageType.ERROR) {
                        AuthRequest authRequest = AuthRequest.create(transactionContext, errorCode, errorDetail);
                        if (messageType != null) {
                            authRequest.setErrorMessageType(messageType.getValue());
                        }
                        TaskRunner.sendRequest(authRequest);
                    }
                }
            } catch (MessageDecryptionException | SdkCounterMismatchException e) {
                // A decryption failure or a counter mismatch from handleResponse both end as a
                // DATA_DECRYPTION_FAILURE protocol error, with the exception message as the
                // detail.
                ErrorCode code = ErrorCode.DATA_DECRYPTION_FAILURE;
                finishWithProtocolError(code.getCode(), code.getDescription(), e.getMessage());
                TaskRunner.sendRequest(AuthRequest.create(transactionContext, code, e.getMessage()));
            } catch (UnrecognisedMessageException e) {
                ErrorCode code = ErrorCode.MESSAGE_NOT_RECOGNISED;
                // An unknown message ends as a runtime error rather than a protocol error, and the
                // server report uses the localized description.
                finishWithRuntimeError(code.getCode(), code.getDescription());
                TaskRunner.sendRequest(AuthRequest.create(transactionContext, code, getString(StringResources.message_not_recognised)));
            } catch (Exception exception) {
                ErrorCode code = ErrorCode.GENERIC_SDK_ERROR;
                finishWithSdkError(code.getCode(), code.getDescription());
                TaskRunner.sendRequest(AuthRequest.create(transactionContext, code, exception.getMessage()));
            }
            // Runs after whichever branch above handled the body, so the progress dialog never
            // stays up after a reply.
            dismissProgressDialog();
        }

        @Override
        public void onFailure(Exception exception) {
            // An IOException counts as a connection failure; any other failure is a generic SDK
            // error. Either way the exception message is sent to the server.
            dismissProgressDialog();
            ErrorCode code = (exception instanceof IOException) ?
                    ErrorCode.SYSTEM_CONNECTION_FAILURE : ErrorCode.GENERIC_SDK_ERROR;
            finishWithSdkError(code.getCode(), code.getDescription());
            TaskRunner.sendRequest(AuthRequest.create(transactionContext, code, exception.getMessage()));
        }

        // empty constructor
        public ResultCallback() {
            super();
        }
    }

    // Inner class - implements BaseCodeFragment.Listener
    public class AnswerListener implements BaseCodeFragment.Listener {
        /**
         * Fixed when the fragment is created, so every answer from that screen is encoded for its
         * type.
         */
        public final ChallengeType answerType;

        // Once code is filled
        @Override
        public void onCodeFilled(String code) {
            // The same deadline check as handleResponse runs before sending, so an answer given
            // after the deadline produces a TIMEOUT result instead of a request.
            if (transactionContext.getTimestamp() < System.currentTimeMillis()) {
                timeoutHandler.handleTransactionTimeout();
            } else {
                showProgress();
                AuthChallengeRequest req = AuthChallengeRequest.create(transactionContext);
                // The answer is sent differently for each screen type: OOB sends only the
                // continue flag, HTML sends the form data, and the rest send it
                // as the submitted value.
                if (answerType == ChallengeType.OOB) {
                    req.setOobContinue(Boolean.TRUE);
                } else if (answerType == ChallengeType.HTML) {
                    req.setChallengeHtmlDataEntry(code);
                } else {
                    req.setChallengeDataEntry(code);
                }
                TaskRunner.requestChallenge(req, callback);
            }
        }

        // On Submit
        @Override
        public void onSubmit() {
            // Asks the server to resend the challenge by setting the resend flag to "Y"; the reply
            // goes through the shared callback like any other challenge response.
            showProgress();
            AuthChallengeRequest req = AuthChallengeRequest.create(transactionContext);
            req.setResendChallenge("Y");
            TaskRunner.requestChallenge(req, callback);
        }

        // Inner class constructor
        public AnswerListener(ChallengeType answerType) {
            this.answerType = answerType;
        }
    }
}
