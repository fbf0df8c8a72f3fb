package app.threeds.challenge;

import app.res.R;

/**
 * Layout resource ids of the challenge screen: the activity and one layout per ACS UI type.
 */
public final class LayoutResources {
    public static final int activity_challenge = R.layout.threeds_activity_challenge;
    /** Text (one-time code) challenge. */
    public static final int textFragment = R.layout.threeds_fragment_text;
    public static final int singleSelectFragment = R.layout.threeds_fragment_single_select;
    /** Multi-select challenge. */
    public static final int multiSelectFragment = R.layout.threeds_fragment_multi_select;
    /** Out-of-band challenge. */
    public static final int challenge_oob_fragment = R.layout.threeds_fragment_oob;
    public static final int challenge_html_fragment = R.layout.threeds_fragment_html;
}
