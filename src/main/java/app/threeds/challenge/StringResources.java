/*
 * Maps each message of the challenge screens and SDK errors to an Android string resource id, so
 * code can refer to the message by constant. Some constants share one resource: several names
 * point to the same OK text, and two point to the same not-recognised text.
 */
package app.threeds.challenge;

import app.res.R;

/**
 * String resource ids of the 3DS SDK's messages.
 */
public final class StringResources {
    /**
     * These five initialization and argument constants use upper-case names. Later constants are
     * in mixed case, but both forms are plain resource ids.
     */
    public static final int ALREADY_INITIALIZED = R.string.threeds_already_initialized;
    public static final int NOT_INITIALIZED = R.string.threeds_not_initialized;
    public static final int INVALID_ARGUMENT = R.string.threeds_invalid_argument;
    public static final int MISSING_ARGUMENT = R.string.threeds_missing_argument;
    public static final int MISSING_FIELD = R.string.threeds_missing_field;
    public static final int GENERIC_ERROR = R.string.threeds_generic_error;
    public static final int DEVICE_INFO_ERROR = R.string.threeds_device_info_error;
    public static final int DATA_DECRYPTION_ERROR = R.string.threeds_data_decryption_error;
    public static final int PUBLIC_KEY_MISMATCH = R.string.threeds_public_key_mismatch;
    public static final int LOADING_MESSAGE = R.string.threeds_loading_message;
    /**
     * The five security warnings each have their own resource.
     */
    public static final int securityWarningSw01 = R.string.threeds_security_warning_sw01;
    public static final int securityWarningSw02 = R.string.threeds_security_warning_sw02;
    public static final int securityWarningSw03 = R.string.threeds_security_warning_sw03;
    public static final int securityWarningSw04 = R.string.threeds_security_warning_sw04;
    public static final int securityWarningSw05 = R.string.threeds_security_warning_sw05;
    /**
     * This resource id is also used by message_not_recognised below.
     */
    public static final int error_message_not_recognised = R.string.threeds_error_message_not_recognised;
    public static final int error_message_received_invalid = R.string.threeds_error_message_received_invalid;
    public static final int error_inappropriate_component = R.string.threeds_error_inappropriate_component;
    public static final int error_data_decryption_failure = R.string.threeds_error_data_decryption_failure;
    public static final int error_transaction_id_not_recognized = R.string.threeds_error_transaction_id_not_recognized;
    /**
     * This one uses a different resource from error_transaction_id_not_recognized above, though
     * the names are close.
     */
    public static final int transaction_id_not_recognized = R.string.threeds_transaction_id_not_recognized;
    /**
     * This is the same id as error_message_not_recognised, so both constants show the same text.
     */
    public static final int message_not_recognised = R.string.threeds_error_message_not_recognised;
    public static final int transient_system_failure = R.string.threeds_transient_system_failure;
    public static final int challenge_title = R.string.threeds_challenge_title;
    public static final int cancel = R.string.threeds_cancel;
    /**
     * confirm, OK_LABEL and errorDialogOk all resolve to threeds_ok, so they always show the same
     * word.
     */
    public static final int confirm = R.string.threeds_ok;
    public static final int OK_LABEL = R.string.threeds_ok;
    /** The OK button of a challenge screen's error dialog. */
    public static final int errorDialogOk = R.string.threeds_ok;
    /**
     * Despite its name, this constant points to the cancel-failed text.
     */
    public static final int ALERT_ERROR_MESSAGE = R.string.threeds_cancel_failed;
    public static final int system_error_title = R.string.threeds_system_error_title;
    public static final int system_error_message = R.string.threeds_system_error_message;
    /**
     * This is shown when no option has been chosen, in contrast to noCodeError for an empty code.
     */
    public static final int noSelectionError = R.string.threeds_no_selection;
    /** The error when the code is submitted empty. */
    public static final int noCodeError = R.string.threeds_no_code;
    /**
     * This is the pair of texts an info toggle switches between when expanded or collapsed.
     */
    public static final int expandedToggleText = R.string.threeds_expanded_toggle;
    public static final int collapsedToggleText = R.string.threeds_collapsed_toggle;
}
