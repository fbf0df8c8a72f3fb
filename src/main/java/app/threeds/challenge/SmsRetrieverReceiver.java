/*
 * Handles the Play services SMS Retriever broadcast. On success it pulls a code out of the message
 * text and passes it to the listener, and on timeout it calls onTimeout. Any other status, any
 * other action or a null listener does nothing.
 */
package app.threeds.challenge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsRetrieverReceiver extends BroadcastReceiver {
    public SmsListener listener;

    public SmsRetrieverReceiver(SmsListener listener) {
        this.listener = listener;
    }

    public interface SmsListener {
        void onTimeout();

        void onSmsReceived(String otp);
    }

    /**
     * Tries the patterns in order and returns the first capture group from the first one that
     * matches anywhere, or null if none match. "<#> 123456 is your code" gives "123456" from the
     * first pattern, and "Code: 4821" gives "4821" from the second.
     */
    public final String extractCode(String sms) {
        String result = null;
        Pattern[] patterns = {
                Pattern.compile("^<#> *(\\w+) is"),
                Pattern.compile(": *(\\w+)"),
                Pattern.compile("is *(\\w+)")
        };
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(sms);
            if (matcher.find()) {
                result = matcher.group(1);
                break;
            }
        }
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction()) && listener != null) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");

            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                    // extractCode may return null, and that null is passed on as it is.
                    listener.onSmsReceived(extractCode(message));
                    break;
                case CommonStatusCodes.TIMEOUT:
                    listener.onTimeout();
                    break;
            }

        }
    }
}
