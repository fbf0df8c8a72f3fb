package app.threeds.sdk;

import android.app.Activity;
import android.app.ProgressDialog;

import app.auth.ChallengeListener;
import app.auth.RequestParams;

/**
 * Handle for one created transaction: its progress dialog, its config, the challenge step, and
 * close.
 */
public interface ProgressView {

    ProgressDialog createProgressDialog(Activity context);

    RequestParams getProgressConfig();

    /**
     * @param context Usually a fragment activity or compat version
     * @param challengeParameters Parameters sent to the challenge server
     * @param challengeStatusReceiver Callback to receive the challenge result
     * @param timeout Timeout of the challenge
     */
    void showProgress(Activity context, ChallengeParameters challengeParameters, ChallengeListener challengeStatusReceiver, int timeout);

    void close();
}
