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
public class ChallengeFragment extends BaseCodeFragment {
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
    public View Q0(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated without attaching; the caller adds the returned view to container.
        View view = inflater.inflate(LayoutResources.challenge_fragment, container, false);

        loadingView = view.findViewById(ViewIds.loading_view);

        // Shared views are bound and styled before the continue button is looked up and
        // customized.
        bindViews(view);
        bindTexts();
        bindLabels();
        customizeUi();
        bindBrandImages(view);

        continueButton = (Button) view.findViewById(ViewIds.continue_button);
        uiCustomizer.customizeButton(continueButton, n.a.a.a.n.b_2.CONTINUE);
        setTextView(continueButton, uiConfig.getContinueLabel());
        // The click listener is set only after super.Q0 runs.
        super.Q0(inflater, container, bundle);
        continueButton.setOnClickListener(new ContinueClickListener(this));

        return view;
    }

    /**
     * Shows the info text instead of the loading view once the text is present.
     */
    @Override
    public void k1() {
        // Without info text the loading view stays visible and infoText keeps its state.
        super.k1();
        if (!TextUtils.isEmpty(uiConfig.getInfoText())) {
            loadingView.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
        }
    }

}
