/*
 * Assembles the dependency graph for card entry and exposes two entry points: the buyer
 * verification API and the state store. initialize builds every provider in one pass, and each one
 * is built from providers assigned before it. Most are wrapped in Dagger's DoubleCheck, which
 * calls the wrapped factory on the first get() and returns that same instance afterwards. Data
 * flows from preferences and a device id into request headers, one shared OkHttpClient and Gson,
 * and two Retrofit instances for payments and events. Those feed the card nonce repository and
 * event logger that both getters build on.
 */
package app.googlepay;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import java.util.concurrent.ExecutorService;

import app.di.ClientLibraryFactory;
import app.di.CardNonceErrorConverterFactory;
import app.di.LocaleFactory;
import app.di.ApplicationProviderFactory;
import app.di.BuyerVerificationApi;
import app.di.BuyerVerificationApiFactory;
import app.di.DeviceInfoFactory;
import app.di.EventsBaseUrlFactory;
import app.di.ConnectivityManagerFactory;
import app.di.ApplicationInfoFactory;
import app.di.GzipInterceptorFactory;
import app.di.OkHttpClientFactory;
import app.di.JsonFactory;
import app.di.ConnectivityCheckerFactory;
import app.di.DeviceIdFactory;
import app.di.ResourcesProvider;
import app.di.RetrofitFactory;
import app.di.ApiBaseUrlFactory;
import app.di.RequestHeadersFactory;
import app.di.SharedPreferencesFactory;
import app.di.StateStore;
import app.di.StateStoreFactory;
import app.di.InstallerPackageNameFactory;
import app.events.EventLogger;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import app.di.events.EventLoggerFactory;
import app.di.events.EventsApiFactory;
import app.di.events.EventsApi;
import app.di.events.ExecutorServiceFactory;
import app.di.events.EventsRetrofitFactory;
import app.di.events.Event;
import app.di.events.EventAdapterFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import lib.common.net.client.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Fields are public and mutable, but only initialize sets them. Each factory captures the provider
 * objects passed to it, so replacing a field later would not reach providers already built from
 * it.
 */
public final class CardEntryComponentImpl implements CardEntryComponent {
    public Provider<ApiClient> clientProvider;
    public Provider<SharedPreferences> preferencesProvider;
    public Provider<String> deviceIdProvider;
    public LocaleFactory localeFactory;
    public RequestHeadersFactory requestHeadersFactory;
    public Provider<OkHttpClient> httpClientProvider;
    public Provider<Gson> jsonProvider;
    public Provider<String> urlProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverterProvider;
    public Provider<CardNonceService> cardNonceServiceProvider;
    public Provider<ConnectivityManager> connectivityManagerProvider;
    public ConnectivityCheckerFactory connectivityCheckerProvider;
    public Provider<String> eventsUrlProvider;
    public Provider<Retrofit> eventsRetrofitProvider;
    public Provider<EventsApi> eventsApiProvider;
    public Provider<ExecutorService> executorProvider;
    public Provider<TypeAdapter<Event>> eventAdapterProvider;
    public ResourcesProvider resourcesProvider;
    public ApplicationInfoFactory applicationInfoFactory;
    public Provider<EventLogger> eventLoggerProvider;
    public Provider<String> installerPackageNameProvider;
    public DeviceInfoFactory deviceInfoProvider;
    public Provider<CardNonceClient.CardNonceRepository> cardNonceRepositoryProvider;
    public Provider<BuyerVerificationApi> buyerVerificationApiProvider;
    public Provider<StateStore> stateStoreProvider;

    /**
     * Holds no settings, and initialize reads nothing from it, so every component built through it
     * gets identical wiring.
     */
    public static final class Builder {
        public Builder() {
        }

        public CardEntryComponent build() {
            return new CardEntryComponentImpl(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public CardEntryComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Assignment order is a requirement: each line passes fields already set above it. A field
     * read before its own assignment would be handed to its factory as null. DoubleCheck itself
     * calls nothing until the first request.
     */
    public final void initialize(Builder builder) {
        // Roots of the graph: the client library and shared preferences both come from the
        // application provider and depend on nothing else here.
        this.clientProvider = DoubleCheck.provider(ClientLibraryFactory.create(ApplicationProviderFactory.create()));
        this.preferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(ApplicationProviderFactory.create()));
        // This reads the cached preferences and is cached itself, so headers, the event logger and
        // device info all see one device id per component.
        this.deviceIdProvider = DoubleCheck.provider(DeviceIdFactory.create(this.preferencesProvider));
        // This one, like requestHeadersFactory, connectivityCheckerProvider, resourcesProvider,
        // applicationInfoFactory and deviceInfoProvider, is not wrapped in DoubleCheck, so nothing
        // here caches what it produces.
        this.localeFactory = LocaleFactory.create(ApplicationProviderFactory.create());
        this.requestHeadersFactory = RequestHeadersFactory.create(this.deviceIdProvider, this.localeFactory);
        // A single cached OkHttpClient combining the client library, the request headers and a
        // gzip interceptor; both Retrofit instances below are built on it.
        this.httpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(this.clientProvider, this.requestHeadersFactory, GzipInterceptorFactory.create()));
        this.jsonProvider = DoubleCheck.provider(JsonFactory.create());
        // Gson and the API base URL are cached, so both Retrofit instances and the event adapter
        // share one Gson.
        this.urlProvider = DoubleCheck.provider(ApiBaseUrlFactory.create());
        // This Retrofit shares the single cached OkHttpClient and Gson with
        // eventsRetrofitProvider below.
        this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(this.httpClientProvider, this.jsonProvider, this.urlProvider));
        // The error converter and the nonce service both come from the payment Retrofit, not the
        // events one, so they work against the API base URL.
        this.errorConverterProvider = DoubleCheck.provider(CardNonceErrorConverterFactory.create(this.retrofitProvider));
        this.cardNonceServiceProvider = DoubleCheck.provider(CreateCardNonceModuleProvideServiceFactory.create(this.retrofitProvider));
        this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(ApplicationProviderFactory.create()));
        // The checker is uncached, but it reads the cached ConnectivityManager.
        this.connectivityCheckerProvider = ConnectivityCheckerFactory.create(this.connectivityManagerProvider);
        this.eventsUrlProvider = DoubleCheck.provider(EventsBaseUrlFactory.create());
        // A second Retrofit for the events side. It reuses the same HTTP client and Gson, but
        // takes its string from eventsUrlProvider instead of urlProvider.
        this.eventsRetrofitProvider = DoubleCheck.provider(EventsRetrofitFactory.create(this.httpClientProvider, this.jsonProvider, this.eventsUrlProvider));
        this.eventsApiProvider = DoubleCheck.provider(EventsApiFactory.create(this.eventsRetrofitProvider));
        // One ExecutorService per component, handed to the single cached event logger.
        this.executorProvider = DoubleCheck.provider(ExecutorServiceFactory.create());
        this.eventAdapterProvider = DoubleCheck.provider(EventAdapterFactory.create(this.jsonProvider));
        this.resourcesProvider = ResourcesProvider.create(ApplicationProviderFactory.create());
        this.applicationInfoFactory = ApplicationInfoFactory.create(ApplicationProviderFactory.create());
        // Needs deviceIdProvider, localeFactory and the executor and event adapter providers, so
        // all of them must already be set.
        this.eventLoggerProvider = DoubleCheck.provider(EventLoggerFactory.create(this.eventsApiProvider, this.executorProvider, this.eventAdapterProvider, this.resourcesProvider, this.applicationInfoFactory, this.localeFactory, this.deviceIdProvider));
        this.installerPackageNameProvider = DoubleCheck.provider(InstallerPackageNameFactory.create(ApplicationProviderFactory.create()));
        // Device info is uncached and combines the cached installer package name and device id
        // with the locale factory and application provider.
        this.deviceInfoProvider = DeviceInfoFactory.create(this.installerPackageNameProvider, this.localeFactory, ApplicationProviderFactory.create(), this.deviceIdProvider);
        // The repository joins the nonce service and its error converter with connectivity,
        // logging, device info and resources, and is cached as one instance per component.
        this.cardNonceRepositoryProvider = DoubleCheck.provider(CardNonceRepositoryFactory.create(this.errorConverterProvider, this.cardNonceServiceProvider, this.connectivityCheckerProvider, this.eventLoggerProvider, this.deviceInfoProvider, this.resourcesProvider));
        // BuyerVerificationApi receives the same cached repository and logger as the
        // StateStore below, so both share those instances.
        this.buyerVerificationApiProvider = DoubleCheck.provider(BuyerVerificationApiFactory.create(this.cardNonceRepositoryProvider, this.eventLoggerProvider));
        this.stateStoreProvider = DoubleCheck.provider(StateStoreFactory.create(this.eventLoggerProvider));
    }

    @Override // app.googlepay.CardEntryComponent
    public BuyerVerificationApi getBuyerVerificationApi() {
        // The first call builds the whole chain under it, including the repository, Retrofit, HTTP
        // client and logger; later calls return that same instance.
        return this.buyerVerificationApiProvider.get();
    }

    @Override // app.googlepay.CardEntryComponent
    public StateStore getStateStore() {
        // Returns the cached StateStore, which is built from the logger provider alone.
        return this.stateStoreProvider.get();
    }
}
