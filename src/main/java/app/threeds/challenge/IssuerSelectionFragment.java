package app.threeds.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Map;

public class IssuerSelectionFragment extends BaseCodeFragment {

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
        selectionGroup = (RadioGroup) rootView.findViewById(ViewIds.selectionGroup);
        if (LocationCallback.getSelectionOptions() != null) {
            for (Map.Entry<String, String> entry : LocationCallback.getSelectionOptions().entrySet()) {
                RadioButton button = new RadioButton(d());
                button.setText(entry.getValue());
                int buttonId = Math.abs(entry.getKey().hashCode());
                button.setId(buttonId);
                button.setTag(entry.getKey());
                selectionGroup.addView(button);
                ProtocolMessage2.styleRadioButton(button);
            }
        }
        super.onCreateView(inflater, container, savedInstanceState);
        submitButton.setOnClickListener(new SelectionClickListener(this));
        return rootView;
    }

}
