package app.threeds.challenge;

import android.view.View;

public class ContinueClickListener implements View.OnClickListener {
    public final OobChallengeFragment fragment;

    public ContinueClickListener(OobChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // actionListener must be set before the first click. onCodeFilled always gets a null code.
        fragment.actionListener.onCodeFilled(null);
    }
}
