/*
 * Resource ids of the texts for buyer verification errors, some shown to the buyer and some as
 * debug messages for the developer.
 */
package sqip.ui;

import app.res.R;

/**
 * String resource ids of the buyer verification's errors.
 */
public final class StringIds {
    public static final int noNetworkErrorMessage = R.string.error_message_no_network;
    public static final int unsupportedClientVersionMessage = R.string.error_message_unsupported_client_version;
    public static final int unsupportedClientVersionDebugMessage = R.string.debug_message_unsupported_client_version;
    /**
     * The same two resources as StringResources.unexpectedErrorMessage and debugMessageUnexpected.
     */
    public static final int errorMessage = R.string.usage_developer_error_message;
    public static final int unexpectedErrorDebugMessage = R.string.debug_message_unexpected;
}
