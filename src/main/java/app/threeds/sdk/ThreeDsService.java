package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * ThreeDsService is a convenience wrapper around the SDK.
 */
public final class ThreeDsService {
    
    public final n.a.a.a.e_2 sdk;
    
    public ThreeDsService() {
        this(new n.a.a.a.e_2());
    }

    public ThreeDsService(n.a.a.a.e_2 sdk) {
        this.sdk = sdk;
    }

    /**
     * Passes refNumber, url, serverName and transactionId in that order, which differs from
     * DirectoryServer's constructor order.
     */
    public final void addDirectoryServer(DirectoryServer directoryServer) {
        Intrinsics.checkParameterIsNotNull(directoryServer, "directoryServer");
        this.sdk.a(new n.a.a.a.f_2(directoryServer.getRefNumber(), directoryServer.getUrl(), directoryServer.getServerName(), directoryServer.getTransactionId()));
    }

    public final n.a.a.a.e_2 getSdk() {
        return this.sdk;
    }
}
