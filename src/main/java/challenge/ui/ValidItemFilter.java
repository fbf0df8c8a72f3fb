package challenge.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.threeds.sdk.DirectoryServer;

/**
 * Passes only directory servers whose transaction id is non-null and non-empty. An id made only of
 * spaces still passes.
 */
public final class ValidItemFilter extends Lambda<Boolean> implements Function1<DirectoryServer, Boolean> {
    public static final ValidItemFilter INSTANCE = new ValidItemFilter();

    public ValidItemFilter() {
        super(1);
    }

    public final boolean isValid(DirectoryServer it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        CharSequence transactionId = it.getTransactionId();
        return !(transactionId == null || transactionId.length() == 0);
    }

    @Override
    public Boolean invoke(DirectoryServer obj) {
        return Boolean.valueOf(isValid(obj));
    }
}
