/*
 * Code entry challenge screen. onCreateView runs the binding sequence of BaseCodeFragment and
 * sends both the keyboard's Done action and the submit button to submitCode. onViewCreated starts
 * the SMS Retriever; its success listener stores an SmsRetrieverReceiver in smsReceiver and
 * registers it, and onDestroyView unregisters it. The static accessors give those listener classes
 * access to this fragment's logger, receiver and submit path.
 */
package app.threeds.challenge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class CodeEntryFragment extends BaseCodeFragment {

    public final Logger logger = new Logger(CodeEntryFragment.class);

    public SmsRetrieverReceiver smsReceiver;

    public static SmsRetrieverReceiver setSmsReceiver(CodeEntryFragment fragment, SmsRetrieverReceiver receiver) {
        fragment.smsReceiver = receiver;
        return receiver;
    }

    public static void onSubmitClicked(CodeEntryFragment fragment) {
        fragment.submitCode();
    }

    public static Logger getLog(CodeEntryFragment fragment) {
        return fragment.logger;
    }

    public static SmsRetrieverReceiver getSmsReceiver(CodeEntryFragment fragment) {
        return fragment.smsReceiver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutResources.textFragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        bindViews(rootView);
        bindTexts();
        bindResendText();
        bindSubmitText();
        bindLabels();
        customizeUi();
        bindResendClick();
        bindBrandImages(rootView);

        // codeInput and submitButton must exist in the layout, since both are used without a null
        // check.
        codeInput.setOnEditorActionListener(new SubmitOnEnterListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Context context = getContext();
        // smsReceiver is set only after the retriever started successfully, and the context is
        // null once the fragment is detached; in either case unregistering is skipped.
        if (smsReceiver != null && context != null) {
            context.unregisterReceiver(smsReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startSmsRetriever(getContext());
    }

    public final void startSmsRetriever(Context context) {
        com.google.android.gms.tasks.Task<Void> task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(context).startSmsRetriever();

        task.addOnSuccessListener(new RetrieverSuccessListener(this));
        task.addOnFailureListener(new RetrieverFailureListener(this));
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
    }

    public final void submitCode() {
        String code = codeInput.getText().toString();
        // An empty field shows the no-code dialog and does not call the listener; otherwise the
        // keyboard is hidden before the code goes to actionListener.onCodeFilled.
        if (code.isEmpty()) {
            showErrorDialog(getString(StringResources.noCodeError), null);
        } else {
            hideKeyboard();
            actionListener.onCodeFilled(code);
        }
    }
}
