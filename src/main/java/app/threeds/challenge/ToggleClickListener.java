/*
 * Shows or hides toggleView on each click and sets textView to the matching expanded or collapsed
 * string. Only GONE counts as hidden, so an INVISIBLE view is switched to GONE on the next click.
 */
package app.threeds.challenge;

import android.view.View;
import android.widget.TextView;

public class ToggleClickListener implements View.OnClickListener {
    public final BaseCodeFragment fragment;
    public final TextView toggleView;
    public final TextView textView;

    public ToggleClickListener(BaseCodeFragment fragment, TextView toggleView, TextView textView) {
        this.fragment = fragment;
        this.toggleView = toggleView;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        if (toggleView.getVisibility() == View.GONE) {
            toggleView.setVisibility(View.VISIBLE);
            textView.setText(fragment.getString(StringResources.expandedToggleText));
        } else {
            toggleView.setVisibility(View.GONE);
            textView.setText(fragment.getString(StringResources.collapsedToggleText));
        }
    }
}
