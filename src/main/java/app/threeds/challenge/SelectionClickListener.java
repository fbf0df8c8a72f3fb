/*
 * On a click, reads the checked button in the fragment's radio group. If none is checked it shows
 * the no-selection error dialog; otherwise it passes the button's tag text to the fragment's
 * action listener as the entered code.
 */
package app.threeds.challenge;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class SelectionClickListener implements View.OnClickListener {

    private final SingleSelectFragment fragment;

    public SelectionClickListener(SingleSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RadioGroup radioGroup = fragment.selectionGroup;
        // With nothing checked the id is -1, for which findViewById returns null.
        RadioButton button = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        if (button == null) {
            fragment.showErrorDialog(fragment.getString(StringResources.noSelectionError), null);
        } else {
            fragment.actionListener.onCodeFilled(button.getTag().toString());
        }
    }

}
