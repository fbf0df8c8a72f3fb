/*
 * Dialog button listener that only finishes the challenge activity and sends no result broadcast.
 */
package app.threeds.challenge;

import android.content.DialogInterface;

import com.privador.android.sdk.ChallengeFlowActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {

  public final ChallengeFlowActivity activity;

  public DismissClickListener(ChallengeFlowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
