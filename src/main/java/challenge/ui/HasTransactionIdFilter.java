/*
 * Predicate used by createDsConfig to keep only the directory servers whose transaction id is
 * present and not empty.
 */
package challenge.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.threeds.sdk.DirectoryServer;

public final class HasTransactionIdFilter extends Lambda<Boolean> implements Function1<DirectoryServer, Boolean> {
    public static final HasTransactionIdFilter INSTANCE = new HasTransactionIdFilter();

    public HasTransactionIdFilter() {
        super(1);
    }

    public final boolean hasTransactionId(DirectoryServer it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        CharSequence transactionId = it.getTransactionId();
        // For example, a null or "" id gives false, and "a" gives true.
        return !(transactionId == null || transactionId.length() == 0);
    }

    @Override
    public Boolean invoke(DirectoryServer obj) {
        return Boolean.valueOf(hasTransactionId(obj));
    }
}
