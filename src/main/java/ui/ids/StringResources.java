package ui.ids;

import app.res.R;

/**
 * String resource ids of the host-side 3-D Secure flow.
 */
public final class StringResources {
    public static final int defaultToolbarTitle = R.string.challenge_default_toolbar_title;
}
