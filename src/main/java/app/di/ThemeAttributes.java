package app.di;

import app.res.R;

/**
 * Theme attributes the host's theme may set for the SDK's screens.
 */
public final class ThemeAttributes {
    public static final int toolbarTitle = R.attr.challengeToolbarTitle;
    public static final int backgroundColor = R.attr.verificationBackgroundColor;
    public static final int textColor = R.attr.verificationTextColor;
}
