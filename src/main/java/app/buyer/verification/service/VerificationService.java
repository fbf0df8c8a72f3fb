package app.buyer.verification.service;

import android.app.Activity;

import app.buyer.verification.model.NuDataStatus;
import app.events.EventLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs the 3-D Secure authentication of a buyer verification at its notification URL and reports
 * the outcome to the callback, with that URL.
 */
public interface VerificationService {
    void launch(Activity activity, String notificationUrl, EventLogger eventLogger,
            Function2<? super String, ? super NuDataStatus, Unit> callback);
}
