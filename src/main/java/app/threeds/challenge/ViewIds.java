package app.threeds.challenge;

import app.res.R;

/**
 * View ids of the challenge screen. The toolbar is the theme's action bar.
 */
public final class ViewIds {
    public static final int toolbar = R.id.action_bar;
    public static final int fragment_container = R.id.threeds_fragment_container;
    public static final int cancel_item = R.id.threeds_cancel_item;
    public static final int l = R.id.threeds_challenge_info_header;
    public static final int v = R.id.threeds_info_text_indicator;
    public static final int n = R.id.threeds_challenge_info_text;
    public static final int b = R.id.threeds_challenge_add_info;
    public static final int m = R.id.threeds_challenge_info_label;
    public static final int x = R.id.threeds_why_info_label;
    public static final int A = R.id.threeds_why_info_text;
    public static final int y = R.id.threeds_why_info_layout;
    public static final int z = R.id.threeds_why_info_toggle;
    public static final int h = R.id.threeds_expand_info_label;
    public static final int k = R.id.threeds_expand_info_text;
    public static final int i = R.id.threeds_expand_info_layout;
    public static final int j = R.id.threeds_expand_info_toggle;
    public static final int g = R.id.threeds_code_input;
    public static final int u = R.id.threeds_submit_button;
    public static final int r = R.id.threeds_resend_button;
    public static final int o = R.id.threeds_issuer_image;
    public static final int p = R.id.threeds_payment_system_image;
    public static final int selectionGroup = R.id.threeds_selection_group;
    public static final int t = R.id.threeds_selection_list;
    public static final int loading_view = R.id.threeds_loading_view;
    public static final int continue_button = R.id.threeds_continue_button;
    public static final int web_view = R.id.threeds_web_view;
}
