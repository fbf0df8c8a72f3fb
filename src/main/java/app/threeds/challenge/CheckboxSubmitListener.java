/*
 * On submit, collects the tag text of each checked box in checkBoxes order and passes it, joined
 * by getSelectionString, to the fragment's action listener. With nothing checked it shows the
 * no-selection error instead.
 */
package app.threeds.challenge;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class CheckboxSubmitListener implements View.OnClickListener {
    public final MultiSelectFragment owner;

    public CheckboxSubmitListener(MultiSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        List<String> matches = new ArrayList<>();
        for (CheckBox checkBox : owner.checkBoxes)
            if (checkBox.isChecked())
                matches.add(checkBox.getTag().toString());
        if (matches.isEmpty())
            owner.showErrorDialog(owner.getString(StringResources.noSelectionError), null);
        else
            owner.actionListener.onCodeFilled(MultiSelectFragment.getSelectionString(owner, matches));
    }
}
