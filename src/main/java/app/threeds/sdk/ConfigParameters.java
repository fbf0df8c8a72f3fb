/*
 * Wraps the 3DS SDK spec's ConfigParameters, either a new one or one passed in, and turns each app
 * DirectoryServer added into a spec DirectoryServerInfo built from its reference number, URL,
 * server name and transaction id.
 */
package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * ConfigParameters is a convenience wrapper around the SDK's config parameters.
 */
public final class ConfigParameters {
    
    public final threeds.sdk.spec.api.ConfigParameters sdk;
    
    public ConfigParameters() {
        this(new threeds.sdk.spec.api.ConfigParameters());
    }

    public ConfigParameters(threeds.sdk.spec.api.ConfigParameters sdk) {
        this.sdk = sdk;
    }

    public final void addDirectoryServer(DirectoryServer directoryServer) {
        // Fails on a null argument before any getter runs or anything is added.
        Intrinsics.checkParameterIsNotNull(directoryServer, "directoryServer");
        this.sdk.addDirectoryServer(new threeds.sdk.spec.api.DirectoryServerInfo(directoryServer.getRefNumber(), directoryServer.getUrl(), directoryServer.getServerName(), directoryServer.getTransactionId()));
    }

    public final threeds.sdk.spec.api.ConfigParameters getSdk() {
        return this.sdk;
    }
}
