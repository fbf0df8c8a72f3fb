/*
 * Dialog button listener that does nothing and ignores the fragment passed in.
 */
package app.threeds.challenge;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(BaseCodeFragment baseCodeFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
