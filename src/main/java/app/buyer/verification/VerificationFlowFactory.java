package app.buyer.verification;

import android.content.res.Resources;

import app.di.DeviceInfo;
import app.di.NetworkClient;
import verification.create.CreateVerificationApi;
import verification.update.UpdateVerificationApi;
import l.d0;

/**
 * Builds a new VerificationRepositoryImpl on every get() and never caches one. Each field is named
 * as it stands, but what it holds is given by its type: repositoryProvider holds
 * CreateVerificationApi, cacheProvider holds UpdateVerificationApi, and so on.
 */
public final class VerificationFlowFactory implements h.a.a_2<VerificationRepository.VerificationRepositoryImpl> {
    public final h.a.a_2<o.f_2<d0, app.buyer.verification.ConnectErrorResponse>> flowProvider;
    public final h.a.a_2<CreateVerificationApi> repositoryProvider;
    public final h.a.a_2<UpdateVerificationApi> cacheProvider;
    public final h.a.a_2<NetworkClient> tokenProvider;
    public final h.a.a_2<Resources> resourcesProvider;
    public final h.a.a_2<DeviceInfo> configProvider;

    /**
     * Only stores the six providers. None is called here, so nothing is resolved until get().
     */
    public VerificationFlowFactory(h.a.a_2<o.f_2<d0, app.buyer.verification.ConnectErrorResponse>> flowProvider, h.a.a_2<CreateVerificationApi> repositoryProvider, h.a.a_2<UpdateVerificationApi> cacheProvider, h.a.a_2<NetworkClient> tokenProvider, h.a.a_2<Resources> resourcesProvider, h.a.a_2<DeviceInfo> configProvider) {
        this.flowProvider = flowProvider;
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
        this.tokenProvider = tokenProvider;
        this.resourcesProvider = resourcesProvider;
        this.configProvider = configProvider;
    }

    public static VerificationFlowFactory create(h.a.a_2<o.f_2<d0, app.buyer.verification.ConnectErrorResponse>> flowProvider, h.a.a_2<CreateVerificationApi> repositoryProvider, h.a.a_2<UpdateVerificationApi> cacheProvider, h.a.a_2<NetworkClient> tokenProvider, h.a.a_2<Resources> resourcesProvider, h.a.a_2<DeviceInfo> configProvider) {
        return new VerificationFlowFactory(flowProvider, repositoryProvider, cacheProvider, tokenProvider, resourcesProvider, configProvider);
    }

    /**
     * Resolves each provider once and passes the results by position. The order must match the
     * VerificationRepositoryImpl constructor.
     */
    public static VerificationRepository.VerificationRepositoryImpl newInstance(h.a.a_2<o.f_2<d0, app.buyer.verification.ConnectErrorResponse>> flowProvider, h.a.a_2<CreateVerificationApi> repositoryProvider, h.a.a_2<UpdateVerificationApi> cacheProvider, h.a.a_2<NetworkClient> tokenProvider, h.a.a_2<Resources> resourcesProvider, h.a.a_2<DeviceInfo> configProvider) {
        return new VerificationRepository.VerificationRepositoryImpl(flowProvider.get(), repositoryProvider.get(), cacheProvider.get(), tokenProvider.get(), resourcesProvider.get(), configProvider.get());
    }

    @Override
    public VerificationRepository.VerificationRepositoryImpl get() {
        // Every call resolves all six providers again and returns a fresh instance.
        return newInstance(flowProvider, repositoryProvider, cacheProvider, tokenProvider, resourcesProvider, configProvider);
    }
}
