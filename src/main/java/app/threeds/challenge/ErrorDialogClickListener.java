/*
 * OK-button listener for ChallengeFlowCallback's failure dialog, which cancels the transaction
 * through triggerCancel.
 */
package app.threeds.challenge;

import android.content.DialogInterface;

public class ErrorDialogClickListener implements DialogInterface.OnClickListener {

  public final ChallengeFlowCallback owner;

  public ErrorDialogClickListener(ChallengeFlowCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ChallengeFlowCallback.triggerCancel(owner);
  }
}
