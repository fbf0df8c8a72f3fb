/*
 * Failure handler for starting the SMS Retriever: it only logs the exception, so smsReceiver stays
 * null and onDestroyView has nothing to unregister.
 */
package app.threeds.challenge;

public class RetrieverFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    public final CodeEntryFragment fragment;

    public RetrieverFailureListener(CodeEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        CodeEntryFragment.getLog(fragment).error("Failed to start retriever", e);
    }
}
