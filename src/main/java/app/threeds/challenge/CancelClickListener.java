/*
 * Tapping the control this listener is attached to submits a cardholder-cancel action to the
 * challenge activity through its static submitActionFrom helper.
 */
package app.threeds.challenge;

import android.view.View;

import com.privador.android.sdk.ChallengeFlowActivity;

public class CancelClickListener implements View.OnClickListener {

  public final ChallengeFlowActivity activity;

  public CancelClickListener(ChallengeFlowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ChallengeFlowActivity.submitActionFrom(activity, ChallengeCancelReason.CANCEL_BY_CARDHOLDER);
  }
}
