/*
 * Receives results from the SMS receiver: a received code is written into the fragment's code
 * input without being submitted, and a timeout is only logged.
 */
package app.threeds.challenge;

public class SmsCodeListener implements SmsRetrieverReceiver.SmsListener {

    public final RetrieverSuccessListener parent;

    public SmsCodeListener(RetrieverSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeout() {
        CodeEntryFragment.getLog(parent.fragment).info("Code has not been received: Time out");
    }

    @Override
    public void onSmsReceived(String code) {
        CodeEntryFragment.getLog(parent.fragment).info("Code has been received");
        parent.fragment.codeInput.setText(code);
    }
}
