/*
 * Builds CardNonceClient.CardNonceRepository objects from six injected providers. The constructor
 * and create() only store the providers. Each get() passes them to provideCardNonceRepository,
 * which resolves every one of them at that moment and hands the values to the repository's
 * constructor. Nothing is resolved before get(), so making the factory builds none of the
 * repository's dependencies.
 */
package app.googlepay;

import android.content.res.Resources;

import app.di.DeviceInfo;
import app.di.ConnectivityChecker;
import app.events.EventLogger;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Factory for CardNonceClient.CardNonceRepository. It holds six providers and does no caching of
 * its own. CardEntryComponentImpl wraps it in DoubleCheck so that only one repository is built for
 * each component.
 */
public final class CardNonceRepositoryFactory implements Provider {
    /**
     * Held as given and read only when a repository is built; their order matches the repository
     * constructor's parameters.
     */
    public final Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverterProvider;
    public final Provider<CardNonceService> cardNonceServiceProvider;
    public final Provider<ConnectivityChecker> connectivityCheckerProvider;
    public final Provider<EventLogger> eventLoggerProvider;
    public final Provider<DeviceInfo> deviceInfoProvider;
    public final Provider<Resources> resourcesProvider;

    public CardNonceRepositoryFactory(Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverterProvider, Provider<CardNonceService> cardNonceServiceProvider, Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<EventLogger> eventLoggerProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<Resources> resourcesProvider) {
        this.errorConverterProvider = errorConverterProvider;
        this.cardNonceServiceProvider = cardNonceServiceProvider;
        this.connectivityCheckerProvider = connectivityCheckerProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * Static twin of the constructor, taking the same six providers in the same order.
     */
    public static CardNonceRepositoryFactory create(Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverterProvider, Provider<CardNonceService> cardNonceServiceProvider, Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<EventLogger> eventLoggerProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<Resources> resourcesProvider) {
        return new CardNonceRepositoryFactory(errorConverterProvider, cardNonceServiceProvider, connectivityCheckerProvider, eventLoggerProvider, deviceInfoProvider, resourcesProvider);
    }

    /**
     * Calls get() on each provider once, in parameter order, and passes the results straight to
     * the repository. A provider that makes a new object per call therefore gives each repository
     * its own instance.
     */
    public static CardNonceClient.CardNonceRepository provideCardNonceRepository(Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverterProvider, Provider<CardNonceService> cardNonceServiceProvider, Provider<ConnectivityChecker> connectivityCheckerProvider, Provider<EventLogger> eventLoggerProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<Resources> resourcesProvider) {
        return new CardNonceClient.CardNonceRepository(errorConverterProvider.get(), cardNonceServiceProvider.get(), connectivityCheckerProvider.get(), eventLoggerProvider.get(), deviceInfoProvider.get(), resourcesProvider.get());
    }

    /**
     * Implementing the raw Provider lets get() declare the narrower repository type. Every call
     * yields a distinct repository.
     */
    @Override // javax.inject.Provider
    public CardNonceClient.CardNonceRepository get() {
        return provideCardNonceRepository(this.errorConverterProvider, this.cardNonceServiceProvider, this.connectivityCheckerProvider, this.eventLoggerProvider, this.deviceInfoProvider, this.resourcesProvider);
    }
}
