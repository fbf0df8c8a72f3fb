/*
 * Adapts a spec Transaction to ProgressView. It exposes the transaction's progress dialog,
 * collects its authentication request parameters into a RequestParams, runs the challenge and
 * closes the transaction. Spec exceptions are rethrown as app exceptions: InvalidInputException
 * becomes SdkException with its message and cause, and SDKRuntimeException becomes
 * ServiceException, which also carries the error code. Any other exception propagates unchanged.
 */
package app.threeds.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

import app.auth.ChallengeListener;
import app.auth.RequestParams;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import threeds.sdk.spec.api.Transaction;
import threeds.sdk.spec.api.exceptions.InvalidInputException;
import threeds.sdk.spec.api.exceptions.SDKRuntimeException;

public final class TransactionWrapper implements ProgressView {
   public final Transaction transaction;

   public TransactionWrapper(Transaction transaction) {
      this.transaction = transaction;
   }

   @Override
   public ProgressDialog createProgressDialog(Activity activity) {
      try {
         ProgressDialog dialog = this.transaction.getProgressView(activity);
         return dialog;
      } catch (InvalidInputException e) {
         throw new SdkException(e.getMessage(), e.getCause());
      }
   }

   @Override
   public RequestParams getProgressConfig() {
      try {
         // Calls getAuthenticationRequestParameters once per field, six times in all, and maps
         // each value to a key such as deviceData or sdkTransactionID.
         RequestParams request = RequestParams.fromMap(MapsKt.mapOf(TuplesKt.to("deviceData", this.transaction.getAuthenticationRequestParameters().getDeviceData()), TuplesKt.to("messageVersion", this.transaction.getAuthenticationRequestParameters().getMessageVersion()), TuplesKt.to("sdkAppID", this.transaction.getAuthenticationRequestParameters().getSDKAppID()), TuplesKt.to("sdkEphemeralPublicKey", this.transaction.getAuthenticationRequestParameters().getSDKEphemeralPublicKey()), TuplesKt.to("sdkReferenceNumber", this.transaction.getAuthenticationRequestParameters().getSDKReferenceNumber()), TuplesKt.to("sdkTransactionID", this.transaction.getAuthenticationRequestParameters().getSDKTransactionID())));
         return request;
      } catch (SDKRuntimeException e) {
         throw new ServiceException(e.getMessage(), e.getErrorCode(), e.getCause());
      }
   }

   @Override
   public void showProgress(Activity activity, ChallengeParameters challengeParams, ChallengeListener callback, int timeoutSeconds) {
      // Builds a new spec ChallengeParameters and copies over only the ACS reference number, ACS
      // signed content, ACS transaction ID and server transaction ID.
      threeds.sdk.spec.api.ChallengeParameters request = new threeds.sdk.spec.api.ChallengeParameters();
      request.setAcsRefNumber(challengeParams.getAcsRefNumber());
      request.setAcsSignedContent(challengeParams.getAcsSignedContent());
      request.setAcsTransactionID(challengeParams.getAcsTransactionID());
      request.setThreeDSServerTransactionID(challengeParams.getThreeDSServerTransactionID());

      try {
         // A new ChallengeReceiver routes the outcome to callback. timeoutSeconds is passed to the
         // spec call as given.
         this.transaction.doChallenge(activity, request, new ChallengeReceiver(callback), timeoutSeconds);
      } catch (InvalidInputException e) {
         throw new SdkException(e.getMessage(), e.getCause());
      }
   }

   @Override
   public void close() {
      this.transaction.close();
   }
}
