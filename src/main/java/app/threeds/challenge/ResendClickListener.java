/*
 * Resend button handler that forwards every click to the fragment's actionListener.onSubmit, which
 * must be set by then.
 */
package app.threeds.challenge;

import android.view.View;

public class ResendClickListener implements View.OnClickListener {

    public final BaseCodeFragment fragment;

    public ResendClickListener(BaseCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.actionListener.onSubmit();
    }

}
