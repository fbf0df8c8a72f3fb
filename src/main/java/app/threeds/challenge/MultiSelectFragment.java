/*
 * Multiple choice challenge screen. After the shared binding sequence of BaseCodeFragment, it adds
 * one CheckBox per entry of the challenge select map into the selection_list container and hands
 * submit clicks to CheckboxSubmitListener. formatSelection joins a list of strings with commas,
 * and getSelectionString gives that listener access to it.
 */
package app.threeds.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiSelectFragment extends BaseCodeFragment {
    public List<CheckBox> checkBoxes;

    public static String getSelectionString(MultiSelectFragment fragment, List list) {
        return fragment.formatSelection(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutResources.multiSelectFragment, container, false);

        bindViews(rootView);
        bindTexts();
        bindResendText();
        bindSubmitText();
        bindLabels();
        customizeUi();
        bindResendClick();
        bindBrandImages(rootView);

        LinearLayout checkboxContainer = rootView.findViewById(ViewIds.selection_list);
        checkBoxes = new ArrayList<>();
        // A null map leaves checkBoxes empty. Each box shows the entry's value, takes the absolute
        // hash of its key as its view id and keeps the key itself as its tag. The map's iteration
        // order sets the order on screen.
        if (uiConfig.getChallengeSelectInfoMap() != null) {
            for (Map.Entry<String, String> entry : uiConfig.getChallengeSelectInfoMap().entrySet()) {
                CheckBox box = new CheckBox(getContext());
                box.setText(entry.getValue());
                box.setId(Math.abs(entry.getKey().hashCode()));
                box.setTag(entry.getKey());
                checkboxContainer.addView(box);
                checkBoxes.add(box);
                uiCustomizer.customizeHeading(box);
            }
        }

        super.onCreateView(inflater, container, savedInstanceState);

        submitButton.setOnClickListener(new CheckboxSubmitListener(this));

        return rootView;
    }

    /**
     * Example: ["01", "03"] gives "01,03", a single item gives just that item, and an empty list
     * gives an empty string.
     */
    public final String formatSelection(List<String> selections) {
        StringBuilder result = new StringBuilder();
        Iterator<String> it = selections.iterator();
        while (it.hasNext()) {
            result.append(it.next());
            if (it.hasNext()) {
                result.append(",");
            }
        }

        return result.toString();
    }

}
