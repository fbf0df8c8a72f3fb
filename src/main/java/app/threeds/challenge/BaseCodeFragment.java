/*
 * Base for challenge screens that fill a shared set of views from a ChallengeResponse. A subclass
 * inflates its layout and then calls bindViews, which looks up, tags and registers the views. Next
 * come the bind methods, which copy text from uiConfig and images from brandingInfo, then
 * customizeUi, which styles the registered views through uiCustomizer, and then bindResendClick.
 * uiConfig, brandingInfo and uiCustomizer must be set before that sequence, and actionListener
 * before any click, because each is dereferenced without a null check.
 */
package app.threeds.challenge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCodeFragment extends Fragment {

    public final Logger log = new Logger(BaseCodeFragment.class);

    /**
     * Holds every non-null view registered in bindViews, and customizeUi walks it. The list is
     * created in onCreate, which must run before registerUiElement.
     */
    public List<View> uiElements;

    public TextView headerLabel;
    public TextView subtitle;
    public EditText codeInput;
    public Button submitButton;
    public Button resendInfo;
    public TextView description;
    public TextView whyText;
    public TextView expandedText;
    public TextView addInfoLabel;
    public TextView whyInfoLabel;
    public TextView expandInfoLabel;

    public View whyInfoLayout;
    public View expandInfoLayout;

    public TextView whyInfoToggle;
    public TextView expandInfoToggle;

    /**
     * ResendClickListener calls onSubmit on it, and CodeEntryFragment passes the entered code to
     * onCodeFilled.
     */
    public Listener actionListener;
    /**
     * Source of every label and caption and of the info indicator flag; bindViews already reads
     * it, so it must be set before that call.
     */
    public ChallengeResponse uiConfig;
    public TransactionContext brandingInfo;
    /**
     * Styles each view that customizeUi finds in uiElements, choosing the method by view type and
     * tag.
     */
    public UiCustomizer uiCustomizer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiElements = new ArrayList<>();
    }

    public void bindTexts() {
        setTextOrHide(headerLabel, uiConfig.getChallengeInfoHeader());
        setTextOrHide(description, uiConfig.getChallengeInfoLabel());
        setTextView(subtitle, uiConfig.getChallengeInfoText());
    }

    public void bindViews(View rootView) {
        headerLabel = rootView.findViewById(ViewIds.challenge_info_header);
        if (headerLabel != null) {
            // With this tag, customizeUi styles this label with customizeLabel; every other plain
            // TextView gets customizeHeading.
            headerLabel.setTag("HEADER_LABEL");
        }
        registerUiElement(headerLabel);

        ImageView infoIcon = rootView.findViewById(ViewIds.info_text_indicator);
        // The icon is only ever shown here, never hidden: with any other indicator value it keeps
        // the visibility the layout gave it.
        if (infoIcon != null && uiConfig.infoTextIndicator == IndicatorDisplay.DISPLAY) {
            infoIcon.setVisibility(View.VISIBLE);
        }

        subtitle = rootView.findViewById(ViewIds.challenge_info_text);
        registerUiElement(subtitle);

        addInfoLabel = rootView.findViewById(ViewIds.challenge_add_info);
        if (addInfoLabel != null) {
            registerUiElement(addInfoLabel);
        }

        description = rootView.findViewById(ViewIds.challenge_info_label);
        registerUiElement(description);

        whyInfoLabel = rootView.findViewById(ViewIds.why_info_label);
        registerUiElement(whyInfoLabel);

        whyText = rootView.findViewById(ViewIds.why_info_text);
        registerUiElement(whyText);

        expandInfoLabel = rootView.findViewById(ViewIds.expand_info_label);
        registerUiElement(expandInfoLabel);

        expandedText = rootView.findViewById(ViewIds.expand_info_text);
        registerUiElement(expandedText);

        codeInput = rootView.findViewById(ViewIds.code_input);
        registerUiElement(codeInput);

        submitButton = rootView.findViewById(ViewIds.submit_button);
        if (submitButton != null) {
            // This tag routes the button to ButtonType.SUBMIT in customizeUi.
            submitButton.setTag("SUBMIT_BUTTON");
        }
        registerUiElement(submitButton);

        resendInfo = rootView.findViewById(ViewIds.resend_button);
        // HtmlChallengeFragment leaves its resend button untagged. An untagged button matches neither
        // button branch in customizeUi and gets no styling.
        if (resendInfo != null && !(this instanceof HtmlChallengeFragment)) {
            resendInfo.setTag("RESEND_BUTTON");
        }
        registerUiElement(resendInfo);

        // These layouts and toggle captions are not registered, so customizeUi leaves them alone.
        whyInfoLayout = rootView.findViewById(ViewIds.why_info_layout);
        whyInfoToggle = rootView.findViewById(ViewIds.why_info_toggle);

        expandInfoLayout = rootView.findViewById(ViewIds.expand_info_layout);
        expandInfoToggle = rootView.findViewById(ViewIds.expand_info_toggle);
    }

    public final void bindOptionalField(View layout, TextView label, TextView text, TextView toggleCaption) {
        // Relies on bindLabels having run setTextOrHide first, because an empty label is GONE by
        // then and the whole layout is hidden too. Example: a why label "Why?" with empty why text
        // hides the layout, while both non-empty give the layout a ToggleClickListener for the
        // text and caption. layout, label and text must be non-null.
        if (label.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(text.getText())) {
            layout.setOnClickListener(new ToggleClickListener(this, text, toggleCaption));
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    public void setTextView(TextView view, String text) {
        view.setText(text);
    }

    public void setListener(Listener listener) {
        this.actionListener = listener;
    }

    public void showErrorDialog(String text, DialogInterface.OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(text);
        // A null callback becomes a listener that does nothing, so the OK button just closes the
        // dialog.
        if (callback == null) {
            callback = new NoOpClickListener(this);
        }
        builder.setPositiveButton(getString(StringResources.errorDialogOk), callback);
        builder.create();
        builder.show();
    }

    public void bindResendText() {
        setTextOrHide(resendInfo, uiConfig.getResendInformationLabel());
    }

    public void bindBrandImages(View rootView) {
        // Each image is set only when both the holder and its bitmap exist; otherwise the
        // ImageView keeps what the layout gave it.
        if (brandingInfo.getIssuerImage() != null && brandingInfo.getIssuerImage().getImage() != null) {
            ImageView image = rootView.findViewById(ViewIds.issuer_image);
            image.setImageBitmap(brandingInfo.getIssuerImage().getImage());
        }
        if (brandingInfo.getPaymentSystemImage() != null && brandingInfo.getPaymentSystemImage().getImage() != null) {
            ImageView image = rootView.findViewById(ViewIds.payment_system_image);
            image.setImageBitmap(brandingInfo.getPaymentSystemImage().getImage());
        }
    }

    /**
     * Only hides, never shows: null or empty text sets GONE, and non-empty text is set without
     * touching visibility, so a view hidden earlier stays hidden. A null view is ignored, which
     * lets a layout leave out optional fields.
     */
    public final void setTextOrHide(TextView view, String text) {
        if (view != null) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
            }
        }
    }

    public void bindSubmitText() {
        setTextView(submitButton, uiConfig.getSubmitAuthenticationLabel());
    }

    public final void registerUiElement(View element) {
        if (element != null) {
            uiElements.add(element);
        }
    }

    /**
     * Must run after bindViews. The five setTextOrHide calls must come before bindOptionalField,
     * which reads the visibility and text they leave.
     */
    public void bindLabels() {
        setTextOrHide(addInfoLabel, uiConfig.getChallengeAddInfo());
        setTextOrHide(whyInfoLabel, uiConfig.getWhyInfoLabel());
        setTextOrHide(whyText, uiConfig.getWhyInfoText());
        setTextOrHide(expandInfoLabel, uiConfig.getExpandInfoLabel());
        setTextOrHide(expandedText, uiConfig.getExpandInfoText());
        bindOptionalField(whyInfoLayout, whyInfoLabel, whyText, whyInfoToggle);
        bindOptionalField(expandInfoLayout, expandInfoLabel, expandedText, expandInfoToggle);
    }

    public void customizeUi() {
        for (View element : uiElements) {
            // Button and EditText both extend TextView, so they must be tested before the TextView
            // branch, or they would be styled as headings.
            if (element instanceof Button) {
                if ("SUBMIT_BUTTON".equals(element.getTag())) {
                    uiCustomizer.customizeButton((Button) element, threeds.sdk.spec.api.customization.ButtonType.SUBMIT);
                } else if ("RESEND_BUTTON".equals(element.getTag())) {
                    uiCustomizer.customizeButton((Button) element, threeds.sdk.spec.api.customization.ButtonType.RESEND);
                }
            } else if (element instanceof EditText) {
                uiCustomizer.customizeTextField((EditText) element);
            } else if (element instanceof TextView) {
                if ("HEADER_LABEL".equals(element.getTag())) {
                    uiCustomizer.customizeLabel((TextView) element);
                } else {
                    uiCustomizer.customizeHeading((TextView) element);
                }
            } else {
                log.trace("UICustomization does not support " + element.getClass() + " type!");
            }
        }
    }

    public void bindResendClick() {
        // resendInfo must exist in the layout; each click reaches actionListener.onSubmit.
        resendInfo.setOnClickListener(new ResendClickListener(this));
    }

    /**
     * Receives the resend and code entry actions of the challenge screen.
     */
    public interface Listener {
        /**
         * Called for each resend button click, through ResendClickListener.
         */
        void onSubmit();

        /**
         * CodeEntryFragment calls this only with a non-empty code.
         */
        void onCodeFilled(String text);
    }
}
