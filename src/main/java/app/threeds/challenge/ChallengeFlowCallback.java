/*
 * Handles the outcome of a request made from the challenge activity, and both paths first dismiss
 * the progress view. On success the response is ignored and the transaction is cancelled at once.
 * On failure an error dialog is shown, and its OK button reaches the same cancelTransaction
 * through ErrorDialogClickListener and triggerCancel. Cancelling broadcasts "challengesFinished"
 * with result CANCELLED, which ChallengeResultReceiver turns into cancelled(), and then finishes
 * the activity.
 */
package app.threeds.challenge;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privador.android.sdk.ChallengeFlowActivity;

public class ChallengeFlowCallback extends ChallengeFlowActivity.BaseCallback {

  public final ChallengeFlowActivity activity;

  public ChallengeFlowCallback(ChallengeFlowActivity activity) {
    // BaseCallback is an inner class of the activity, so its constructor must be called on an
    // enclosing activity instance.
    activity.super();
    this.activity = activity;
  }

  @Override
  public void onSuccess(String response, String contentType) {
    ChallengeFlowActivity.dismissProgressFrom(activity);
    cancelTransaction();
  }

  @Override
  public void onFailure(Exception e) {
    ChallengeFlowActivity.dismissProgressFrom(activity);

    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
        .setMessage(activity.getString(StringResources.ALERT_ERROR_MESSAGE));
    builder.setPositiveButton(activity.getString(StringResources.OK_LABEL),
        new ErrorDialogClickListener(this));

    ChallengeFlowActivity.setAlertDialog(activity, builder.create());
    ChallengeFlowActivity.getAlertDialog(activity).show();
  }

  public final void cancelTransaction() {
    Intent result = new Intent("challengesFinished");
    result.putExtra("result", AuthStatus.CANCELLED.toString());
    LocalBroadcastManager.getInstance(activity).sendBroadcast(result);

    activity.finish();
  }

  public static void triggerCancel(ChallengeFlowCallback owner) {
    owner.cancelTransaction();
  }
}
