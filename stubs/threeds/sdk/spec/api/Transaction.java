/*
 * Stand-in for the EMV 3DS SDK API "Transaction" interface (not served by any registry): only the
 * members this project calls. app.threeds.challenge.ChallengeSession implements it.
 */
package threeds.sdk.spec.api;

import android.app.Activity;
import android.app.ProgressDialog;

public interface Transaction {

    ProgressDialog getProgressView(Activity activity);

    AuthenticationRequestParameters getAuthenticationRequestParameters();

    void doChallenge(Activity activity, ChallengeParameters challengeParameters, ChallengeStatusReceiver receiver, int timeOut);

    void close();
}
