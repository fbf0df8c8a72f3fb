/*
 * After the SMS Retriever starts, creates an SmsRetrieverReceiver wired to SmsCodeListener, stores
 * it on the fragment and registers it for SMS_RETRIEVED broadcasts;
 * CodeEntryFragment.onDestroyView unregisters it.
 */
package app.threeds.challenge;

import android.content.Context;
import android.content.IntentFilter;

public class RetrieverSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {

    public final CodeEntryFragment fragment;

    public RetrieverSuccessListener(CodeEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onRetrieverStarted(Void aVoid) {
        CodeEntryFragment.getLog(fragment).info("Successfully started retriever");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

        CodeEntryFragment.setSmsReceiver(fragment, new SmsRetrieverReceiver(new SmsCodeListener(this)));

        Context context = fragment.getContext();
        // The fragment may already be detached when the task succeeds; the receiver is then stored
        // but not registered.
        if (context != null) {
            context.registerReceiver(CodeEntryFragment.getSmsReceiver(fragment), intentFilter);
        }
    }

    @Override
    public void onSuccess(Void o) {
        onRetrieverStarted(o);
    }
}
