package ui.ids;

import app.res.R;

/**
 * Theme attributes of the buyer verification screen that a host's theme may set.
 */
public final class ThemeIds {
    public static final int primaryStyle = R.attr.verificationPrimaryStyle;
    public static final int secondaryStyle = R.attr.verificationSecondaryStyle;
    public static final int textStyle = R.attr.verificationTextStyle;
    public static final int accentStyle = R.attr.verificationAccentStyle;
    public static final int headerStyle = R.attr.verificationHeaderStyle;
    public static final int footerStyle = R.attr.verificationFooterStyle;
}
