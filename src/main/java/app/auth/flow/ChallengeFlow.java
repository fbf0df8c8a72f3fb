/*
 * Runs the client side of a ThreeDs authentication as a chain of asynchronous steps:
 * startAuthentication, an optional init call, sendAuthRequest with createTransaction,
 * handleAuthResponse, and on a challenge startChallenge and its listener, which end in
 * postToServer. The steps share mTransaction, dialog and timeoutSeconds, so createTransaction must
 * run before any step that touches mTransaction. Each outgoing request passes through the HTTP
 * flow outbox before its JSON is read. Each reply is JSON-checked, published to the HTTP flow
 * observer and run through parseError before it is read as the expected message. Failures of every
 * step go to the error flow.
 */
package app.auth.flow;

import android.app.Activity;
import android.app.AlertDialog;

import app.auth.AuthResponse;
import app.auth.BooleanFlag;
import app.auth.ChallengeListener;
import app.auth.ContentKind;
import app.auth.ErrorCode;
import app.auth.ErrorMessage;
import app.auth.RuntimeError;
import app.auth.MessageType;
import app.auth.MessageVersion;
import app.auth.RequestParams;
import app.auth.ResponseEnvelope;
import app.auth.SdkTransaction;
import app.auth.TextField;
import app.auth.ThreeDSServerMessage;
import app.auth.ThreeDsMessage;
import app.auth.Indicator;
import app.auth.ValueSink;
import app.json.ValueHolder;
import c.g.a.exception.ValidationException;
import app.http.connect.HttpConnectionFactory;
import app.http.connect.ResponseBody;
import app.http.connect.SdkRequest;
import app.http.connect.SdkState;
import app.threeds.sdk.ChallengeParameters;
import app.threeds.sdk.NotInitializedException;
import app.threeds.sdk.ProgressView;
import app.threeds.sdk.SdkException;
import app.threeds.sdk.ServiceException;
import app.threeds.sdk.ThreeDsSdk;

import kotlin.Result;
import kotlin.collections.MapsKt;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Runs one authentication. It sends an optional init request to learn the DS identifier, then the
 * auth request, then ends in a result without a challenge, in a challenge, or in an error. Every
 * failure goes to resultObserver, and successful results go to the auth response flow.
 */
public final class ChallengeFlow {

    /**
     * Base address passed to every ChallengeClient call: init, auth request and final result.
     */
    public final String host;
    public final Activity activity;
    /**
     * Source of every flow this class publishes to: the error, challenge, completion, HTTP and
     * auth response flows, each reached through getObserver or getOutbox.
     */
    public final SdkState mAuthCallbacks;
    /**
     * Starts at 30 and is replaced by startAuthentication. The same number is the network timeout
     * of every call, the padded SDK max timeout in the auth request, and the int timeout of the
     * challenge UI.
     */
    public long timeoutSeconds;
    public final ChallengeClient service;
    /**
     * Set by createTransaction and shown there if non-null; dismissDialog dismisses it but never
     * clears it.
     */
    public AlertDialog dialog;
    /**
     * Null until createTransaction succeeds. handleAuthResponse, startChallenge and postToServer
     * call it directly, so they need createTransaction to have run first.
     */
    public ProgressView mTransaction;
    /**
     * One message version for the whole class, used both to create the transaction and to populate
     * the final result requests.
     */
    public static final String messageVersion = MessageVersion.DEFAULT.toString();
    /**
     * Captured once from the error flow in the constructor; every error this class reports, from
     * any step or callback, goes here.
     */
    public final ValueSink<ErrorMessage> resultObserver;

    public ChallengeFlow(String host, Activity activity, SdkState mAuthCallbacks, HttpConnectionFactory httpFactory) {
        this.host = host;
        this.activity = activity;
        this.mAuthCallbacks = mAuthCallbacks;
        timeoutSeconds = 30;
        resultObserver = mAuthCallbacks.getErrorFlow().getObserver();
        service = new ChallengeClient(httpFactory);
    }

    /**
     * Shared instance with no state, used by every error report in this class and by
     * NetworkUtilsKt.
     */
    public static final ErrorFactory errorFactory = new ErrorFactory();

    /**
     * Builds ErrorMessage values for local failures and recognises error bodies in server replies.
     */
    public static final class ErrorFactory {
        /**
         * Applies the default for the ThreeDsMessage argument: when bit 2 of mask is set, that
         * argument is replaced by null, and marker is ignored. Every call in ChallengeFlow and
         * NetworkUtilsKt passes mask 2, so reports made through it carry no transaction IDs.
         */
        public static ErrorMessage fromStatusWithDefaults$default(ErrorFactory errorFactory, app.json.ErrorCode statusMsg, ThreeDsMessage threeDsMessage, int mask, Object marker) {
            if ((mask & 2) != 0) {
                threeDsMessage = null;
            }
            return errorFactory.fromStatus(statusMsg, threeDsMessage);
        }

        /**
         * Uses the status's toString as the error detail.
         */
        public final ErrorMessage fromStatus(app.json.ErrorCode statusMsg, ThreeDsMessage aRes) {
            return fromMessage(statusMsg.toString(), aRes);
        }

        /**
         * Same default handling as fromStatusWithDefaults$default, but for a plain message string.
         */
        public static ErrorMessage fromMessageWithDefaults$default(ErrorFactory errorFactory, String str, ThreeDsMessage threeDsMessage, int mask, Object marker) {
            if ((mask & 2) != 0) {
                threeDsMessage = null;
            }
            return errorFactory.fromMessage(str, threeDsMessage);
        }

        /**
         * Fills a fixed error shape: code DEFAULT, component typeC, type ERROR_MESSAGE and
         * description threeDsWidgetError. message goes into the detail. The three transaction IDs
         * and the message version come from aRes when it is given and are null otherwise.
         */
        public final ErrorMessage fromMessage(String message, ThreeDsMessage aRes) {
            ErrorMessage err = new ErrorMessage();
            err.setErrorCode(ErrorCode.DEFAULT);
            err.setErrorComponent(ContentKind.typeC);
            err.setMessageType(MessageType.ERROR_MESSAGE);
            err.setErrorDescription(app.json.ErrorCode.threeDsWidgetError.toString());
            err.setErrorDetail(message);
            err.setAcsTransId(aRes != null ? aRes.getAcsTransId() : null);
            err.setDsTransId(aRes != null ? aRes.getDsTransId() : null);
            err.setSdkTransId(aRes != null ? aRes.getSdkTransId() : null);
            err.setMessageVersion(aRes != null ? aRes.getMessageVersion() : null);
            return err;
        }

        /**
         * Decides whether a server reply is an error. It returns null when fromMap throws
         * ValidationException, or when both the description and the detail are null or empty;
         * otherwise it returns the parsed message. Example: an empty description with detail "x"
         * still comes back as an error. Callers treat null as a normal reply and parse the same
         * map as their expected message.
         */
        public final ErrorMessage parseError(Map<String, ? extends Object> map) {
            try {
                if (false) {
                    // never runs: fromMap itself declares the ValidationException caught below
                    throw (ValidationException) null;
                }
                ErrorMessage err = ErrorMessage.fromMap((Map) map);
                boolean z = false;
                CharSequence errorDescription = err.getErrorDescription();
                if ((errorDescription == null || errorDescription.length() == 0) ? true : false) {
                    CharSequence errorDetail = err.getErrorDetail();
                    if (errorDetail == null || errorDetail.length() == 0) {
                        z = true;
                    }
                    if (z) {
                        return null;
                    }
                }
                return err;
            } catch (ValidationException expected) {
                return null;
            }
        }
    }

    /**
     * Copies the four values the challenge UI needs from the auth response. getAcsTransId and
     * getThreeDsServerTransId must return holders whose raw values are Strings: a null holder
     * throws NullPointerException and any other type throws ClassCastException.
     */
    public final ChallengeParameters buildAcsResult(final ThreeDsMessage aRes) {
        ChallengeParameters cParam = new ChallengeParameters();
        ValueHolder transId = aRes.getAcsTransId();
        cParam.setAcsTransactionID((String)transId.getRawValue());
        cParam.setAcsRefNumber(aRes.getAcsReferenceNumber());
        transId = aRes.getThreeDsServerTransId();
        cParam.setThreeDSServerTransactionID((String)transId.getRawValue());
        cParam.setAcsSignedContent(aRes.getAcsSignedContent());
        return cParam;
    }

    /**
     * Hands the challenge to mTransaction. Each callback ends the flow one way: onTimedOut and the
     * two error callbacks report errors, onCancelled posts transStatus N (Indicator.NO), and
     * onCompleted posts the status carried by the event.
     */
    public final void startChallenge(final ChallengeParameters cParam, final String api) {
        try {
            // timeoutSeconds is narrowed to int, so the challenge gets the same number of seconds
            // as the network calls; for example, 30 stays 30.
            mTransaction.showProgress(
                    this.activity, cParam, new ChallengeListener() {
                        @Override
                        public void onTimedOut() {
                            // The transaction is closed before the timeout error is handed to
                            // resultObserver.
                            mTransaction.close();
                            ValueSink observer = resultObserver;
                            ErrorFactory factory = errorFactory;
                            app.json.ErrorCode errorCode = app.json.ErrorCode.challengeTimedOut;
                            observer.accept(ErrorFactory.fromStatusWithDefaults$default(factory, errorCode, null, 2, null));
                        }

                        @Override
                        public void onCancelled() {
                            // The transaction stays open here; postToServer closes it when the
                            // final request returns.
                            notifyNotAuthenticated(cParam, api);
                        }

                        @Override
                        public void onProtocolError(ResponseEnvelope event) {
                            mTransaction.close();
                            ValueSink observer = resultObserver;
                            ErrorMessage errorMessage =
                                    ErrorFactory.fromMessageWithDefaults$default(
                                            errorFactory, event.getErrorMessage().getErrorDetails(), null, 2, null);
                            // The generic message starts with null IDs, so the SDK and server
                            // transaction IDs are filled from the event afterwards.
                            errorMessage.setSdkTransId(new TextField(event.getTransactionId()));
                            errorMessage.setThreeDSServerTransId(
                                    new TextField(event.getErrorMessage().getTransactionId()));
                            // The code is replaced only when the event carries one; otherwise it
                            // stays ErrorCode.DEFAULT.
                            if (event.getErrorMessage().getErrorCode() != null) {
                                errorMessage.setErrorCode(
                                        ErrorCode.fromName(event.getErrorMessage().getErrorCode()));
                            }
                            // Overwrites the threeDsWidgetError description that fromMessage set
                            // with the event's own description.
                            errorMessage.setErrorDescription(
                                    event.getErrorMessage().getErrorDescription());
                            observer.accept(errorMessage);
                        }

                        @Override
                        public void onRuntimeError(RuntimeError event) {
                            mTransaction.close();
                            ValueSink observer = resultObserver;
                            ErrorMessage errorMessage =
                                    ErrorFactory.fromMessageWithDefaults$default(
                                            errorFactory, event.getErrorMessage(), null, 2, null);
                            // Here the event's code replaces DEFAULT directly, and no transaction
                            // IDs are added.
                            errorMessage.setErrorCode(
                                    ErrorCode.parse(event.getErrorCode()));
                            observer.accept(errorMessage);
                        }

                        @Override
                        public void onCompleted(SdkTransaction event) {
                            // The cParam and api captured at challenge start build the final
                            // request.
                            notifyChallengeResult(cParam, event, api);
                        }
                    }, (int)timeoutSeconds);
        } catch (SdkException ex) {
            // Every SdkException from showProgress is reported as sdkPublicKeyMismatch,
            // whatever its message.
            ValueSink observer = resultObserver;
            ErrorFactory factory = errorFactory;
            app.json.ErrorCode errorCode = app.json.ErrorCode.sdkPublicKeyMismatch;
            observer.accept(ErrorFactory.fromStatusWithDefaults$default(factory, errorCode, null, 2, null));
        }
    }

    /**
     * Builds the final request from cParam, then sets transStatus from the completed event and
     * challengeCompletionInd to the string of BooleanFlag.YES. The puts come after populate, so
     * these two keys override any values populate already put under the same keys.
     */
    public final void notifyChallengeResult(ChallengeParameters cParam, SdkTransaction event, String api) {
        SdkRequest request = new SdkRequest("");
        ChallengeClient.Companion.populate(request, cParam, messageVersion);
        Map<String, Object> requestParams = request.getRequestParams();
        String status = event.getStatus();
        requestParams.put("transStatus", status);
        Map<String, Object> requestParams2 = request.getRequestParams();
        String booleanFlag = BooleanFlag.YES.toString();
        requestParams2.put("challengeCompletionInd", booleanFlag);
        postToServer(request, api);
    }

    /**
     * aRes is published to the challenge-flow observer before it is checked, so observers see it
     * even when it is rejected. After that: no status reports authenticateResponseError, YES
     * succeeds without a challenge, C starts a challenge, and any other status becomes an error.
     */
    public final void handleAuthResponse(ThreeDsMessage aRes, String api) {
        mAuthCallbacks.getChallengeFlow().getObserver().accept(aRes);
        if (!aRes.hasTransStatus()) {
            ValueSink observer = resultObserver;
            ErrorFactory factory = errorFactory;
            app.json.ErrorCode errorCode = app.json.ErrorCode.authenticateResponseError;
            observer.accept(ErrorFactory.fromStatusWithDefaults$default(factory, errorCode, null, 2, null));
            return;
        }
        // A YES status ends the flow without a challenge: the transaction is closed and a fresh
        // AuthResponse carrying only YES is published. The callback in sendAuthRequest dismisses
        // the dialog after this method returns.
        if (Objects.equals(aRes.getTransStatus(), Indicator.YES)) {
            mTransaction.close();
            AuthResponse authResponse = new AuthResponse();
            authResponse.setTransStatus(Indicator.YES);
            mAuthCallbacks.getAuthResponseFlow().getObserver().accept(authResponse);
            return;
        }
        // Status C hands the ACS values to the challenge UI; from here on the outcome arrives
        // through the ChallengeListener callbacks.
        if (Objects.equals(aRes.getTransStatus(), Indicator.CODE_C)) {
            startChallenge(buildAcsResult(aRes), api);
            return;
        }
        String cause = app.json.ErrorCode.threeDsFlowFailure.toString();
        if (aRes.hasAcsUrl()) {
            cause = app.json.ErrorCode.acsUrlMissing.toString();
        }
        // Built by hand rather than by ErrorFactory: component typeS, type ERROR and description
        // threeDsFlowError, with the IDs and version copied from aRes.
        ErrorMessage err = new ErrorMessage();
        err.setErrorCode(ErrorCode.DEFAULT);
        err.setErrorComponent(ContentKind.typeS);
        err.setMessageType(MessageType.ERROR);
        err.setErrorDescription(app.json.ErrorCode.threeDsFlowError.toString());
        err.setErrorDetail(cause);
        err.setAcsTransId(aRes.getAcsTransId());
        err.setDsTransId(aRes.getDsTransId());
        err.setSdkTransId(aRes.getSdkTransId());
        err.setMessageVersion(aRes.getMessageVersion());
        resultObserver.accept(err);
    }

    /**
     * Second request of the flow. createTransaction reports its own failure, so a false result
     * just stops here. svTransactionId is null when startAuthentication was given a DS identifier,
     * and then the request carries a null server transaction ID.
     */
    public final void sendAuthRequest(final ThreeDsSdk sdk,
                                      final String api,
                                      String dsIdentifier,
                                      TextField svTransactionId) {
        if (!createTransaction(sdk, dsIdentifier)) {
            return;
        }
        RequestParams aReq = mTransaction.getProgressConfig();
        // Pads the timeout to at least two digits: 5 gives "05", 30 gives "30" and 120 gives
        // "120".
        String format = String.format("%02d", Arrays.copyOf(new Object[] {
                Long.valueOf(timeoutSeconds)
        }, 1));
        aReq.setSdkMaxTimeout(format);
        aReq.setThreeDSServerTransID(svTransactionId != null ? (String) svTransactionId.getValue() : null);
        // aReq goes to the challenge outbox before toJson, so the JSON reflects the object as it
        // stands after that call.
        mAuthCallbacks.getChallengeFlow().getOutbox().accept(aReq);
        String aReqData = aReq.toJson();
        // Outgoing JSON is checked too. If it is not a JSON object, the validator has already
        // reported jsonDecodeFailure and nothing is sent.
        String json = NetworkUtilsKt.validateJsonMapWithCallback(aReqData, mAuthCallbacks) ? aReqData : null;
        if (json != null) {
            SdkRequest request = new SdkRequest(json);
            // The HTTP outbox sees the request before its JSON is read back. If getJson then
            // returns null, no request is sent and nothing is reported.
            mAuthCallbacks.getHttpFlow().getOutbox().accept(request);
            String json1 = request.getJson();
            if (json1 != null) {
                service.sendChallengeRequest(
                        host, request.getFormFields(), api, timeoutSeconds, json1, new ChallengeClient.Callback<ChallengeClient.Response>() {
                            @Override
                            public void onResult(Object result) {
                                ErrorFactory factory = errorFactory;
                                if (!(result instanceof Result.Failure)) {
                                    ChallengeClient.Response res = (ChallengeClient.Response)result;
                                    String json = res.getData();
                                    String jsonMap = NetworkUtilsKt.validateJsonMapWithCallback(json, mAuthCallbacks) ? json : null;
                                    if (jsonMap != null) {
                                        ResponseBody resBody = new ResponseBody(json, MapsKt.toMap(res.getHeaders()));
                                        // Every parsed reply reaches the HTTP observer before it
                                        // is sorted into an error or an auth response.
                                        mAuthCallbacks.getHttpFlow().getObserver().accept(resBody);
                                        Map<String, Object> errJson = resBody.getParams();
                                        ErrorMessage err = factory.parseError(errJson);
                                        if (err != null) {
                                            resultObserver.accept(err);
                                        } else {
                                            ThreeDsMessage aRes = ThreeDsMessage.fromMap(errJson);
                                            handleAuthResponse(aRes, api);
                                        }
                                    }
                                    // Runs for every non-failure result, including a body the
                                    // validator rejected or one that parseError turned into an
                                    // error.
                                    dismissDialog();
                                }
                                Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                                if (throwable != null) {
                                    dismissDialog();
                                    // A transport failure becomes an error whose detail is
                                    // normalizedMessage of the exception.
                                    resultObserver.accept(ErrorFactory.fromMessageWithDefaults$default(
                                            factory, ThrowableExtKt.normalizedMessage(throwable), null, 2, null));
                                }
                            }
                        });
            }
        }
    }

    /**
     * Entry point; it stores timeoutSeconds for every later step. With a DS identifier it skips
     * the init call. Without one, it first asks the server for the identifier and the server
     * transaction ID.
     */
    public final void startAuthentication(final ThreeDsSdk sdk,
                                          final String api,
                                          final String dsIdentifier,
                                          long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        // Completion flow observer, captured once and also used inside the init callback.
        final ValueSink observer = mAuthCallbacks.getCompletionFlow().getObserver();
        // The completion outbox receives null before any request is made.
        mAuthCallbacks.getCompletionFlow().getOutbox().accept(null);
        if (dsIdentifier != null) {
            ThreeDSServerMessage threeDsServerMessage = new ThreeDSServerMessage();
            threeDsServerMessage.setDsIdentifier(dsIdentifier);
            // Observers get a ThreeDSServerMessage holding only the given identifier, as they get
            // the parsed reply on the init path.
            observer.accept(threeDsServerMessage);
            sendAuthRequest(sdk, api, dsIdentifier, null);
        } else {
            // An empty request is passed through the HTTP outbox; if getJson is still null
            // afterwards, nothing is sent.
            SdkRequest request = new SdkRequest("");
            mAuthCallbacks.getHttpFlow().getOutbox().accept(request);
            String json = request.getJson();
            if (json != null) {
                service.sendInit(
                        host, request.getFormFields(), api, this.timeoutSeconds, json, new ChallengeClient.Callback<ChallengeClient.Response>() {
                            @Override
                            public void onResult(Object result) {
                                ErrorFactory factory = errorFactory;
                                if (!(result instanceof Result.Failure)) {
                                    ChallengeClient.Response res = (ChallengeClient.Response)result;
                                    String json = res.getData();
                                    String jsonMap = NetworkUtilsKt.validateJsonMapWithCallback(json, mAuthCallbacks) ? json : null;
                                    if (jsonMap != null) {
                                        ResponseBody resBody = new ResponseBody(json, MapsKt.toMap(res.getHeaders()));
                                        mAuthCallbacks.getHttpFlow().getObserver().accept(resBody);
                                        Map<String, Object> errJson = resBody.getParams();
                                        ErrorMessage err = factory.parseError(errJson);
                                        if (err != null) {
                                            resultObserver.accept(err);
                                        } else {
                                            ThreeDSServerMessage svRes = ThreeDSServerMessage.fromMap(errJson);
                                            // Only a reply with a DS identifier moves on to the
                                            // auth request, which also receives the reply's server
                                            // transaction ID. A reply without an identifier is
                                            // reported as directoryServerIdMissing.
                                            if (svRes.hasDsIdentifier()) {
                                                observer.accept(svRes);
                                                String dsId = svRes.getDsIdentifier();
                                                sendAuthRequest(sdk, api, dsId, svRes.getThreeDSServerTransId());
                                            } else {
                                                ValueSink errorObserver = resultObserver;
                                                ErrorFactory errorFactory = ChallengeFlow.errorFactory;
                                                app.json.ErrorCode errorCode = app.json.ErrorCode.directoryServerIdMissing;
                                                errorObserver.accept(ErrorFactory.fromStatusWithDefaults$default(errorFactory, errorCode, null, 2, null));
                                            }
                                        }
                                    }
                                }

                                // No dialog is created before the init reply, so dismissDialog
                                // here acts only on one left by an earlier run, if any.
                                Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                                if (throwable != null) {
                                    dismissDialog();
                                    resultObserver.accept(ErrorFactory.fromMessageWithDefaults$default(
                                            factory, ThrowableExtKt.normalizedMessage(throwable), null, 2, null));
                                }
                            }
                        });
            }
        }
    }

    /**
     * Creates the SDK transaction for dsId and shows its progress dialog when one is returned. On
     * failure it reports the error itself and returns false. NotInitializedException becomes
     * transactionCreationFailed, while SdkException and ServiceException pass their message as the
     * detail. If createProgressDialog throws, mTransaction already holds the new transaction while
     * dialog keeps its previous value.
     */
    public final boolean createTransaction(ThreeDsSdk sdk, String dsId) {
        try {
            mTransaction = sdk.getService().createTransaction(dsId, messageVersion);
            dialog = mTransaction.createProgressDialog(activity);
            if (dialog != null) {
                dialog.show();
            }

            return true;
        } catch (NotInitializedException ex) {
            ValueSink observer = resultObserver;
            ErrorFactory factory = errorFactory;
            app.json.ErrorCode errorCode = app.json.ErrorCode.transactionCreationFailed;
            observer.accept(ErrorFactory.fromStatusWithDefaults$default(factory, errorCode, null, 2, null));
            return false;
        } catch (SdkException | ServiceException ex2) {
            resultObserver.accept(ErrorFactory.fromMessageWithDefaults$default(
                    errorFactory, ex2.getMessage(), null, 2, null));
            return false;
        }
    }

    /**
     * Cancellation path: the final request carries the transStatus of Indicator.NO and, unlike
     * notifyChallengeResult, no challengeCompletionInd.
     */
    public final void notifyNotAuthenticated(ChallengeParameters cParam, String api) {
        SdkRequest request = new SdkRequest("");
        ChallengeClient.Companion.populate(request, cParam, messageVersion);
        Map<String, Object> requestParams = request.getRequestParams();
        String status = Indicator.NO.toString();
        requestParams.put("transStatus", status);
        postToServer(request, api);
    }

    /**
     * Does nothing when dialog is null; the field is left set, so later calls reach the same
     * dialog.
     */
    public final void dismissDialog() {
        AlertDialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }
    }

    /**
     * Sends the final outcome. A parsed body that is not an error goes to the auth response flow as
     * an AuthResponse. A transport failure becomes an Indicator.NO result instead of an error.
     * Both paths close the transaction and dismiss the dialog.
     */
    public final void postToServer(SdkRequest request, String api) {
        // The outbox sees the request before its JSON is read. If getJson returns null, no final
        // request is sent, so the transaction is not closed here.
        mAuthCallbacks.getHttpFlow().getOutbox().accept(request);
        String json = request.getJson();
        if (json != null) {
            service.sendFinalChallengeResponse(
                    host, request.getFormFields(), api, timeoutSeconds, json, new ChallengeClient.Callback<ChallengeClient.Response>() {
                        @Override
                        public void onResult(Object result) {
                            ErrorFactory factory = errorFactory;
                            if (!(result instanceof Result.Failure)) {
                                ChallengeClient.Response res = (ChallengeClient.Response)result;
                                String json = res.getData();
                                String jsonMap = NetworkUtilsKt.validateJsonMapWithCallback(json, mAuthCallbacks) ? json : null;
                                if (jsonMap != null) {
                                    ResponseBody resBody = new ResponseBody(json, MapsKt.toMap(res.getHeaders()));
                                    mAuthCallbacks.getHttpFlow().getObserver().accept(resBody);
                                    Map<String, Object> errJson = resBody.getParams();
                                    ErrorMessage err = factory.parseError(errJson);
                                    if (err != null) {
                                        resultObserver.accept(err);
                                    } else {
                                        AuthResponse authResponse = AuthResponse.fromMap(errJson);
                                        mAuthCallbacks.getAuthResponseFlow().getObserver().accept(authResponse);
                                    }
                                }
                                // Closing and dismissing run for every non-failure result, even
                                // when the validator rejected the body or parseError turned it
                                // into an error.
                                mTransaction.close();
                                dismissDialog();
                            }
                            Throwable throwable = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                            if (throwable != null) {
                                AuthResponse resError = new AuthResponse();
                                resError.setTransStatus(Indicator.NO);
                                mAuthCallbacks.getAuthResponseFlow().getObserver().accept(resError);
                                mTransaction.close();
                                dismissDialog();
                            }
                        }
                    });
        }
    }
}
