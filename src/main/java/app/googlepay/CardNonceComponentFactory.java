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
 * its own. CardNonceComponentImpl wraps it in DoubleCheck so that only one repository is built for
 * each component.
 */
public final class CardNonceComponentFactory implements Provider {
    public final Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> clientProvider;
    public final Provider<CardNonceService> cardNonceServiceProvider;
    public final Provider<ConnectivityChecker> configurationProvider;
    public final Provider<EventLogger> cacheProvider;
    public final Provider<DeviceInfo> dataProvider;
    public final Provider<Resources> resourcesProvider;

    public CardNonceComponentFactory(Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> clientProvider, Provider<CardNonceService> cardNonceServiceProvider, Provider<ConnectivityChecker> configurationProvider, Provider<EventLogger> cacheProvider, Provider<DeviceInfo> dataProvider, Provider<Resources> resourcesProvider) {
        this.clientProvider = clientProvider;
        this.cardNonceServiceProvider = cardNonceServiceProvider;
        this.configurationProvider = configurationProvider;
        this.cacheProvider = cacheProvider;
        this.dataProvider = dataProvider;
        this.resourcesProvider = resourcesProvider;
    }

    public static CardNonceComponentFactory create(Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> clientProvider, Provider<CardNonceService> cardNonceServiceProvider, Provider<ConnectivityChecker> configurationProvider, Provider<EventLogger> cacheProvider, Provider<DeviceInfo> dataProvider, Provider<Resources> resourcesProvider) {
        return new CardNonceComponentFactory(clientProvider, cardNonceServiceProvider, configurationProvider, cacheProvider, dataProvider, resourcesProvider);
    }

    /**
     * Calls get() on every provider at call time, in argument order, before the constructor runs.
     * A provider that throws stops construction, and no repository is built.
     */
    public static CardNonceClient.CardNonceRepository provideCardNonceRepository(Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> clientProvider, Provider<CardNonceService> cardNonceServiceProvider, Provider<ConnectivityChecker> configurationProvider, Provider<EventLogger> cacheProvider, Provider<DeviceInfo> dataProvider, Provider<Resources> resourcesProvider) {
        return new CardNonceClient.CardNonceRepository(clientProvider.get(), cardNonceServiceProvider.get(), configurationProvider.get(), cacheProvider.get(), dataProvider.get(), resourcesProvider.get());
    }

    @Override // javax.inject.Provider
    public CardNonceClient.CardNonceRepository get() {
        // Passes the stored providers on, so every call builds a new repository. Sharing one
        // instance is the job of the caller.
        return provideCardNonceRepository(this.clientProvider, this.cardNonceServiceProvider, this.configurationProvider, this.cacheProvider, this.dataProvider, this.resourcesProvider);
    }
}
