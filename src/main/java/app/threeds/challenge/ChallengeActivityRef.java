/*
 * Holds the activity class that doChallenge uses when it builds its start intent.
 */
package app.threeds.challenge;

import com.privador.android.sdk.ChallengeFlowActivity;

public final class ChallengeActivityRef {

  public static final Class activityClass = ChallengeFlowActivity.class;
}
