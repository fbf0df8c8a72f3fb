package ui.ids;

import app.res.R;

/**
 * String resource ids of the host-side 3-D Secure flow and of the buyer verification's outcomes.
 */
public final class StringResources {
    public static final int defaultToolbarTitle = R.string.challenge_default_toolbar_title;
    public static final int userCanceledMessage = R.string.verification_canceled_message;
    public static final int userCanceledDebugMessage = R.string.verification_canceled_debug_message;
    public static final int buyerFailureMessage = R.string.verification_failed_message;
    public static final int debugFailureMessage = R.string.verification_failed_debug_message;
    public static final int unexpectedErrorMessage = R.string.usage_developer_error_message;
    public static final int debugMessageUnexpected = R.string.debug_message_unexpected;
}
