/*
 * Editor action handler: the keyboard's Done action runs the same submitCode path as the submit
 * button and returns true to consume the event, while any other action returns false and keeps its
 * default handling.
 */
package app.threeds.challenge;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SubmitOnEnterListener implements TextView.OnEditorActionListener {

    public final CodeEntryFragment fragment;

    public SubmitOnEnterListener(CodeEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CodeEntryFragment.onSubmitClicked(fragment);
            return true;
        }
        return false;
    }
}
