/*
 * Builds the single-choice challenge screen. It inflates the layout, runs the base class's binding
 * and customization steps, then adds one radio button per entry of the configured select-info map
 * to a RadioGroup. Submit clicks go to a SelectionClickListener.
 */
package app.threeds.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Map;

public class SingleSelectFragment extends BaseCodeFragment {

    /**
     * Holds the radio buttons created from the select-info map.
     */
    RadioGroup selectionGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutResources.singleSelectFragment, container, false);
        bindViews(rootView);
        bindTexts();
        bindResendText();
        bindSubmitText();
        bindLabels();
        customizeUi();
        bindResendClick();
        bindBrandImages(rootView);
        selectionGroup = rootView.findViewById(ViewIds.selectionGroup);
        // With no map, the group stays empty.
        if (uiConfig.getChallengeSelectInfoMap() != null) {
            for (Map.Entry<String, String> entry : uiConfig.getChallengeSelectInfoMap().entrySet()) {
                RadioButton button = new RadioButton(getContext());
                button.setText(entry.getValue());
                // The id is derived from the key's hash, and the key itself is stored as the tag,
                // so a checked button can be mapped back to its key.
                int buttonId = Math.abs(entry.getKey().hashCode());
                button.setId(buttonId);
                button.setTag(entry.getKey());
                selectionGroup.addView(button);
                uiCustomizer.customizeHeading(button);
            }
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // This replaces any listener set on the submit button earlier, including during the base
        // call.
        submitButton.setOnClickListener(new SelectionClickListener(this));
        return rootView;
    }

}
