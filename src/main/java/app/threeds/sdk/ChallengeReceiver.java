/*
 * Adapts the spec ChallengeStatusReceiver callbacks to a ChallengeListener. Each spec event
 * becomes an app type built from a map: protocol errors become a ResponseEnvelope, completion
 * becomes an SdkTransaction, and runtime errors become a RuntimeError. Cancellation and timeout
 * carry no data and are forwarded directly. TransactionWrapper.showProgress creates a new receiver
 * for each doChallenge call, so each receiver reports one challenge to one listener.
 */
package app.threeds.sdk;

import app.auth.ChallengeListener;
import app.auth.RuntimeError;
import app.auth.ResponseEnvelope;
import app.auth.SdkTransaction;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import threeds.sdk.spec.api.ChallengeStatusReceiver;
import threeds.sdk.spec.api.CompletionEvent;
import threeds.sdk.spec.api.ProtocolErrorEvent;
import threeds.sdk.spec.api.RuntimeErrorEvent;

public final class ChallengeReceiver implements ChallengeStatusReceiver {
   public final ChallengeListener callback;

   public ChallengeReceiver(ChallengeListener callback) {
      this.callback = callback;
   }

   @Override
   public void cancelled() {
      // Cancellation is reported through onCancelled, which posts the not-authenticated outcome.
      this.callback.onCancelled();
   }

   @Override
   public void timedout() {
      // A timeout is reported through onTimedOut, which reports the challenge timeout error.
      this.callback.onTimedOut();
   }

   @Override
   public void protocolError(ProtocolErrorEvent protocolError) {
      ChallengeListener listener = this.callback;
      // The inner map copies the spec error message's code, description, details and transaction
      // ID. The outer map nests it under errorMessage and places the SDK transaction ID beside it
      // at the top level.
      Pair[] errorFields = new Pair[]{TuplesKt.to("errorCode", protocolError.getErrorMessage().getErrorCode()), TuplesKt.to("errorDescription", protocolError.getErrorMessage().getErrorDescription()), TuplesKt.to("errorDetails", protocolError.getErrorMessage().getErrorDetails()), TuplesKt.to("transactionID", protocolError.getErrorMessage().getTransactionID())};
      Pair[] fields = new Pair[]{TuplesKt.to("errorMessage", MapsKt.mapOf(errorFields)), TuplesKt.to("SDKTransactionID", protocolError.getSDKTransactionID())};
      listener.onProtocolError(ResponseEnvelope.fromMap(MapsKt.mapOf(fields)));
   }

   @Override
   public void completed(CompletionEvent completionEvent) {
      // Completion is reported through onCompleted, carrying the transaction ID and status.
      this.callback.onCompleted(SdkTransaction.fromMap(MapsKt.mapOf(TuplesKt.to("sdkTransactionID", completionEvent.getSDKTransactionID()), TuplesKt.to("transactionStatus", completionEvent.getTransactionStatus()))));
   }

   @Override
   public void runtimeError(RuntimeErrorEvent runtimeError) {
      // Runtime errors are reported through onRuntimeError, carrying the code and message.
      this.callback.onRuntimeError(RuntimeError.fromMap(MapsKt.mapOf(TuplesKt.to("errorCode", runtimeError.getErrorCode()), TuplesKt.to("errorMessage", runtimeError.getErrorMessage()))));
   }
}
