package app.threeds.challenge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Challenge screen with a continue button.
 */
public class OobChallengeFragment extends BaseCodeFragment {
    public Button continueButton;
    public View loadingView;

    /**
     * Inflates the challenge layout and binds its views.
     *
     * @param inflater used to inflate views
     * @param container to put view created by this fragment
     * @param bundle    an optional bundle with extra data
     * @return prepared view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated without attaching; the caller adds the returned view to container.
        View view = inflater.inflate(LayoutResources.challenge_oob_fragment, container, false);

        loadingView = view.findViewById(ViewIds.loading_view);

        // Shared views are bound and styled before the continue button is looked up and
        // customized.
        bindViews(view);
        bindTexts();
        bindLabels();
        customizeUi();
        bindBrandImages(view);

        continueButton = view.findViewById(ViewIds.continue_button);
        uiCustomizer.customizeButton(continueButton, threeds.sdk.spec.api.customization.ButtonType.CONTINUE);
        setTextView(continueButton, uiConfig.getOobContinueLabel());
        // The click listener is set only after super.onCreateView runs.
        super.onCreateView(inflater, container, bundle);
        continueButton.setOnClickListener(new ContinueClickListener(this));

        return view;
    }

    /**
     * Shows the info text instead of the loading view once the text is present.
     */
    @Override
    public void onResume() {
        // Without info text the loading view stays visible and subtitle keeps its state.
        super.onResume();
        if (!TextUtils.isEmpty(uiConfig.getChallengeInfoText())) {
            loadingView.setVisibility(View.GONE);
            subtitle.setVisibility(View.VISIBLE);
        }
    }

}
