/*
 * Supplies the injection graph with VerificationRepositoryImpl objects built from six providers:
 * an error-body converter, the create and update verification APIs, a connectivity checker,
 * Android resources and device info. The constructor and create() only wrap the providers. The
 * static newInstance does the actual construction, and get() forwards the stored providers to it.
 * Because newInstance is static, a caller can also build a repository from its own providers
 * without a factory object.
 */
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
 * Builds a new VerificationRepositoryImpl on every get() and never caches one.
 */
public final class VerificationRepositoryFactory implements Provider<VerificationRepository.VerificationRepositoryImpl> {
    /**
     * Converts an error response body into a ConnectErrorResponse; it is passed to the repository
     * as its first constructor argument.
     */
    public final Provider<Converter<ResponseBody, app.buyer.verification.ConnectErrorResponse>> errorConverterProvider;
    public final Provider<CreateVerificationApi> createVerificationApiProvider;
    public final Provider<UpdateVerificationApi> updateVerificationApiProvider;
    public final Provider<ConnectivityChecker> connectivityCheckerProvider;
    public final Provider<Resources> resourcesProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;

    /**
     * Only stores the six providers. None is called here, so nothing is resolved until get().
     */
    public VerificationRepositoryFactory(Provider<Converter<ResponseBody, app.buyer.verification.ConnectErrorResponse>> errorConverterProvider, Provider<CreateVerificationApi> createVerificationApiProvider, Provider<UpdateVerificationApi> updateVerificationApiProvider, Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<Resources> resourcesProvider, Provider<DeviceInfo> deviceInfoProvider) {
        // The fields are final, so they are set once here and then read by get() on every call;
        // the factory itself never changes after construction.
        this.errorConverterProvider = errorConverterProvider;
        this.createVerificationApiProvider = createVerificationApiProvider;
        this.updateVerificationApiProvider = updateVerificationApiProvider;
        this.connectivityCheckerProvider = connectivityCheckerProvider;
        this.resourcesProvider = resourcesProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * Static equivalent of the constructor; its argument order matches the fields and newInstance.
     */
    public static VerificationRepositoryFactory create(Provider<Converter<ResponseBody, app.buyer.verification.ConnectErrorResponse>> errorConverterProvider, Provider<CreateVerificationApi> createVerificationApiProvider, Provider<UpdateVerificationApi> updateVerificationApiProvider, Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<Resources> resourcesProvider, Provider<DeviceInfo> deviceInfoProvider) {
        return new VerificationRepositoryFactory(errorConverterProvider, createVerificationApiProvider, updateVerificationApiProvider, connectivityCheckerProvider, resourcesProvider, deviceInfoProvider);
    }

    /**
     * Resolves each provider once and passes the results by position. The order must match the
     * VerificationRepositoryImpl constructor.
     */
    public static VerificationRepository.VerificationRepositoryImpl newInstance(Provider<Converter<ResponseBody, app.buyer.verification.ConnectErrorResponse>> errorConverterProvider, Provider<CreateVerificationApi> createVerificationApiProvider, Provider<UpdateVerificationApi> updateVerificationApiProvider, Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<Resources> resourcesProvider, Provider<DeviceInfo> deviceInfoProvider) {
        // The get() calls run left to right, so if one provider throws, the later ones are never
        // resolved and no repository is built.
        return new VerificationRepository.VerificationRepositoryImpl(errorConverterProvider.get(), createVerificationApiProvider.get(), updateVerificationApiProvider.get(), connectivityCheckerProvider.get(), resourcesProvider.get(), deviceInfoProvider.get());
    }

    /**
     * Implementing javax.inject.Provider lets any injection site that asks for a
     * VerificationRepositoryImpl provider receive this factory directly.
     */
    @Override
    public VerificationRepository.VerificationRepositoryImpl get() {
        // Every call resolves all six providers again and returns a fresh instance.
        return newInstance(errorConverterProvider, createVerificationApiProvider, updateVerificationApiProvider, connectivityCheckerProvider, resourcesProvider, deviceInfoProvider);
    }
}
