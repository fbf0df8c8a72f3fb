/*
 * Maps a DirectoryServer to a new one that carries over its reference number, server name and
 * transaction id. createDsConfig shares the single INSTANCE for every server.
 */
package challenge.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.threeds.sdk.DirectoryServer;

public final class DirectoryServerCopier extends Lambda<DirectoryServer> implements Function1<DirectoryServer, DirectoryServer> {
    public static final DirectoryServerCopier INSTANCE = new DirectoryServerCopier();

    public DirectoryServerCopier() {
        super(1);
    }

    @Override
    public final DirectoryServer invoke(DirectoryServer it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Only three values are copied; the fourth argument is passed as null.
        return new DirectoryServer(it.getRefNumber(), it.getServerName(), it.getTransactionId(), null, 8, null);
    }
}
