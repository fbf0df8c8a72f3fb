/*
 * Gathers the view ids the challenge screens look up, each one pointing at an Android resource id,
 * so layout lookups go through named constants.
 */
package app.threeds.challenge;

import app.res.R;

/**
 * View ids of the challenge screen. The toolbar is the theme's action bar.
 */
public final class ViewIds {
    public static final int toolbar = R.id.action_bar;
    public static final int fragment_container = R.id.threeds_fragment_container;
    public static final int cancel_item = R.id.threeds_cancel_item;
    /**
     * The ids from here on come in groups of label, text, layout and toggle for the challenge, why
     * and expand info sections.
     */
    public static final int challenge_info_header = R.id.threeds_challenge_info_header;
    public static final int info_text_indicator = R.id.threeds_info_text_indicator;
    public static final int challenge_info_text = R.id.threeds_challenge_info_text;
    public static final int challenge_add_info = R.id.threeds_challenge_add_info;
    public static final int challenge_info_label = R.id.threeds_challenge_info_label;
    public static final int why_info_label = R.id.threeds_why_info_label;
    public static final int why_info_text = R.id.threeds_why_info_text;
    public static final int why_info_layout = R.id.threeds_why_info_layout;
    public static final int why_info_toggle = R.id.threeds_why_info_toggle;
    public static final int expand_info_label = R.id.threeds_expand_info_label;
    public static final int expand_info_text = R.id.threeds_expand_info_text;
    public static final int expand_info_layout = R.id.threeds_expand_info_layout;
    public static final int expand_info_toggle = R.id.threeds_expand_info_toggle;
    /**
     * This is the field for entering the one-time code, submitted with submit_button or
     * re-requested with resend_button.
     */
    public static final int code_input = R.id.threeds_code_input;
    public static final int submit_button = R.id.threeds_submit_button;
    public static final int resend_button = R.id.threeds_resend_button;
    /**
     * These are the issuer and payment-system brand images.
     */
    public static final int issuer_image = R.id.threeds_issuer_image;
    public static final int payment_system_image = R.id.threeds_payment_system_image;
    /**
     * SingleSelectFragment fills this RadioGroup with one button per select option. selection_list
     * below is a separate id.
     */
    public static final int selectionGroup = R.id.threeds_selection_group;
    public static final int selection_list = R.id.threeds_selection_list;
    /**
     * These ids cover the loading indicator, the continue button and the web view.
     */
    public static final int loading_view = R.id.threeds_loading_view;
    public static final int continue_button = R.id.threeds_continue_button;
    public static final int web_view = R.id.threeds_web_view;
}
