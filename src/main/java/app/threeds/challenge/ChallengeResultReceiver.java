/*
 * Turns the local "challengesFinished" broadcast into a call on the caller's
 * ChallengeStatusReceiver. The "result" extra names an AuthStatus constant. Completed states
 * produce a CompletionEvent with the session's transaction id and the status value, and error
 * states read the "error_code", "msg" and "detail" extras. Cancel and timeout call their plain
 * methods. After handling a result the receiver unregisters itself from all actions, so a
 * challenge reports at most once, while "checkState" broadcasts return early and leave it
 * registered.
 */
package app.threeds.challenge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import threeds.sdk.spec.api.ChallengeStatusReceiver;
import threeds.sdk.spec.api.CompletionEvent;
import threeds.sdk.spec.api.ErrorMessage;
import threeds.sdk.spec.api.ProtocolErrorEvent;
import threeds.sdk.spec.api.RuntimeErrorEvent;

public class ChallengeResultReceiver extends BroadcastReceiver {

  public final ChallengeSession session;
  public final ChallengeStatusReceiver listener;
  public final Activity activity;

  public ChallengeResultReceiver(ChallengeSession session, ChallengeStatusReceiver listener, Activity activity) {
    this.session = session;
    this.listener = listener;
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("checkState".equals(intent.getAction())) {
      return;
    }

    String stringResult = intent.getStringExtra("result");
    // valueOf throws IllegalArgumentException for an unknown name and NullPointerException when
    // the extra is absent; in both cases the receiver stays registered.
    AuthStatus result = AuthStatus.valueOf(stringResult);

    if (result ==AuthStatus.AUTHENTICATED || result == AuthStatus.NOT_AUTHENTICATED) {
      listener.completed(new CompletionEvent(ChallengeSession.transactionIdOf(session), result.getValue()));

    } else if (result == AuthStatus.CANCELLED) {
      listener.cancelled();

    } else if (result == AuthStatus.PROTOCOL_ERROR) {
      String errorCode = intent.getStringExtra("error_code");
      String errorMessage = intent.getStringExtra("msg");
      // "detail" is read only for protocol errors, because a runtime error event carries just the
      // code and the message.
      String errorDescription = intent.getStringExtra("detail");

      ErrorMessage protocolError = new ErrorMessage(ChallengeSession.transactionIdOf(session), errorCode, errorMessage, errorDescription);
      listener.protocolError(new ProtocolErrorEvent(ChallengeSession.transactionIdOf(session), protocolError));

    } else if (result == AuthStatus.RUNTIME_ERROR) {
      String errorCode = intent.getStringExtra("error_code");
      String errorMessage = intent.getStringExtra("msg");
      listener.runtimeError(new RuntimeErrorEvent(errorCode, errorMessage));

    } else if (result == AuthStatus.TIMEOUT) {
      listener.timedout();
    }

    LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
  }
}
