package app.threeds.challenge;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while the SDK waits on the 3DS server or the ACS.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
