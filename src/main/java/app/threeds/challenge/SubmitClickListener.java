/*
 * Submit button handler that runs CodeEntryFragment.submitCode through the static onSubmitClicked
 * accessor, so an empty field shows the error dialog.
 */
package app.threeds.challenge;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener {

    public final CodeEntryFragment fragment;

    public SubmitClickListener(CodeEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CodeEntryFragment.onSubmitClicked(fragment);
    }

}
