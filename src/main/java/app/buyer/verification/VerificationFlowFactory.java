package app.buyer.verification;

import android.content.res.Resources;

import app.di.DeviceInfo;
import app.di.ConnectivityChecker;
import verification.create.CreateVerificationApi;
import verification.update.UpdateVerificationApi;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Builds a new VerificationRepositoryImpl on every get() and never caches one. Each field is named
 * as it stands, but what it holds is given by its type: repositoryProvider holds
 * CreateVerificationApi, cacheProvider holds UpdateVerificationApi, and so on.
 */
public final class VerificationFlowFactory implements Provider<VerificationRepository.VerificationRepositoryImpl> {
    public final Provider<Converter<ResponseBody, app.buyer.verification.ConnectErrorResponse>> flowProvider;
    public final Provider<CreateVerificationApi> repositoryProvider;
    public final Provider<UpdateVerificationApi> cacheProvider;
    public final Provider<ConnectivityChecker> tokenProvider;
    public final Provider<Resources> resourcesProvider;
    public final Provider<DeviceInfo> configProvider;

    /**
     * Only stores the six providers. None is called here, so nothing is resolved until get().
     */
    public VerificationFlowFactory(Provider<Converter<ResponseBody, app.buyer.verification.ConnectErrorResponse>> flowProvider, Provider<CreateVerificationApi> repositoryProvider, Provider<UpdateVerificationApi> cacheProvider, Provider<ConnectivityChecker> tokenProvider, Provider<Resources> resourcesProvider, Provider<DeviceInfo> configProvider) {
        this.flowProvider = flowProvider;
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
        this.tokenProvider = tokenProvider;
        this.resourcesProvider = resourcesProvider;
        this.configProvider = configProvider;
    }

    public static VerificationFlowFactory create(Provider<Converter<ResponseBody, app.buyer.verification.ConnectErrorResponse>> flowProvider, Provider<CreateVerificationApi> repositoryProvider, Provider<UpdateVerificationApi> cacheProvider, Provider<ConnectivityChecker> tokenProvider, Provider<Resources> resourcesProvider, Provider<DeviceInfo> configProvider) {
        return new VerificationFlowFactory(flowProvider, repositoryProvider, cacheProvider, tokenProvider, resourcesProvider, configProvider);
    }

    /**
     * Resolves each provider once and passes the results by position. The order must match the
     * VerificationRepositoryImpl constructor.
     */
    public static VerificationRepository.VerificationRepositoryImpl newInstance(Provider<Converter<ResponseBody, app.buyer.verification.ConnectErrorResponse>> flowProvider, Provider<CreateVerificationApi> repositoryProvider, Provider<UpdateVerificationApi> cacheProvider, Provider<ConnectivityChecker> tokenProvider, Provider<Resources> resourcesProvider, Provider<DeviceInfo> configProvider) {
        return new VerificationRepository.VerificationRepositoryImpl(flowProvider.get(), repositoryProvider.get(), cacheProvider.get(), tokenProvider.get(), resourcesProvider.get(), configProvider.get());
    }

    @Override
    public VerificationRepository.VerificationRepositoryImpl get() {
        // Every call resolves all six providers again and returns a fresh instance.
        return newInstance(flowProvider, repositoryProvider, cacheProvider, tokenProvider, resourcesProvider, configProvider);
    }
}
