/*
 * Builds the object graph behind the buyer verification presenter: initialize creates one provider
 * per dependency and passes each the providers it depends on, so the first request for the
 * presenter pulls in its repository, service, event logger and resources through that chain. Most
 * providers are wrapped with Dagger's DoubleCheck, which creates the value on the first get and
 * returns that same instance afterwards; the plain factories are not memoized by this component.
 * Two Retrofit instances share one OkHttpClient and one Gson provider but use different base URLs,
 * one for the verification APIs and one for posting events. All state lives in the public provider
 * fields, which are set once in the constructor.
 */
package app.di;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import app.di.events.Event;
import app.di.events.EventAdapterFactory;
import app.di.events.EventLoggerFactory;
import app.di.events.EventsApi;
import app.di.events.EventsApiFactory;
import app.di.events.EventsRetrofitFactory;
import app.di.events.ExecutorServiceFactory;
import app.events.EventLogger;
import app.buyer.verification.BuyerVerificationPresenter;
import app.buyer.verification.VerificationPresenterFactory;
import app.buyer.verification.CreateVerificationServiceFactory;
import app.buyer.verification.ResponseConverterFactory;
import app.buyer.verification.ConnectErrorResponse;
import app.buyer.verification.UpdateVerificationServiceFactory;
import app.buyer.verification.VerificationRepositoryFactory;
import app.buyer.verification.VerificationServiceFactory;
import verification.create.CreateVerificationApi;
import app.buyer.verification.VerificationRepository;
import app.buyer.verification.service.VerificationService;
import verification.update.UpdateVerificationApi;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import lib.common.net.client.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.util.concurrent.ExecutorService;

/**
 * Dagger-style component wiring the buyer verification dependencies.
 */
public final class AppComponent implements VerificationComponent {
    /**
     * These fields are null until initialize runs, and most of them are read by factories created
     * later in initialize.
     */
    public Provider<BuyerVerificationPresenter> buyerVerificationPresenterProvider;
    public Provider<ApiClient> clientLibraryProvider;
    public Provider<SharedPreferences> sharedPreferencesProvider;
    public Provider<String> deviceIdProvider;
    public LocaleFactory localeFactory;
    public RequestHeadersFactory requestHeadersFactory;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<Gson> jsonProvider;
    public Provider<String> apiBaseUrlProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<Converter<ResponseBody, ConnectErrorResponse>> errorConverterProvider;
    public Provider<CreateVerificationApi> createVerificationApiProvider;
    public Provider<UpdateVerificationApi> updateVerificationApiProvider;
    public Provider<ConnectivityManager> connectivityManagerProvider;
    public ConnectivityCheckerFactory connectivityCheckerFactory;
    public ResourcesProvider resourcesFactory;
    public Provider<String> installerPackageNameProvider;
    public DeviceInfoFactory deviceInfoFactory;
    public Provider<VerificationRepository.VerificationRepositoryImpl> verificationRepositoryProvider;
    public Provider<VerificationService> verificationServiceProvider;
    public Provider<String> eventsBaseUrlProvider;
    public Provider<Retrofit> eventsRetrofitProvider;
    public Provider<EventsApi> eventsApiProvider;
    public Provider<ExecutorService> executorServiceProvider;
    public Provider<TypeAdapter<Event>> eventAdapterProvider;
    public ApplicationInfoFactory applicationInfoFactory;
    public Provider<EventLogger> eventLoggerProvider;

    /**
     * Wiring happens eagerly here, but DoubleCheck providers wait until their first get before
     * creating any object.
     */
    public AppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * The builder holds no settings, so every component is wired the same way.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public BuyerVerificationPresenter buyerVerificationPresenter() {
        // The first call builds the presenter and its whole dependency chain. Later calls on the
        // same component return the cached presenter because its provider is DoubleCheck-wrapped.
        return buyerVerificationPresenterProvider.get();
    }

    /**
     * Keep these statements in dependency order. Each factory receives provider fields assigned
     * above it, so moving a line below one of its consumers would hand that consumer a null field.
     */
    public final void initialize(Builder builder) {
        clientLibraryProvider = DoubleCheck.provider(ClientLibraryFactory.create(ApplicationProviderFactory.create()));
        sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(ApplicationProviderFactory.create()));
        // The device ID is derived from the shared preferences provider. The same memoized ID is
        // reused below by the request headers, the device info and the event logger.
        deviceIdProvider = DoubleCheck.provider(DeviceIdFactory.create(sharedPreferencesProvider));
        localeFactory = LocaleFactory.create(ApplicationProviderFactory.create());
        // Request headers combine the device ID with the locale. This factory is not memoized by
        // the component.
        requestHeadersFactory = RequestHeadersFactory.create(deviceIdProvider, localeFactory);
        // A single OkHttpClient is built from the client library, the request headers and the gzip
        // interceptor factory, and it backs both Retrofit instances.
        okHttpClientProvider = DoubleCheck.provider(
                OkHttpClientFactory.create(clientLibraryProvider, requestHeadersFactory, GzipInterceptorFactory.create()));
        jsonProvider = DoubleCheck.provider(JsonFactory.create());
        apiBaseUrlProvider = DoubleCheck.provider(ApiBaseUrlFactory.create());
        // The main Retrofit combines the shared client, Gson and the API base URL. The error
        // converter and both verification APIs are created from it.
        retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(okHttpClientProvider, jsonProvider, apiBaseUrlProvider));
        errorConverterProvider = DoubleCheck.provider(ResponseConverterFactory.create(retrofitProvider));
        createVerificationApiProvider = DoubleCheck.provider(CreateVerificationServiceFactory.create(retrofitProvider));
        updateVerificationApiProvider = DoubleCheck.provider(UpdateVerificationServiceFactory.create(retrofitProvider));
        connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(ApplicationProviderFactory.create()));
        connectivityCheckerFactory = ConnectivityCheckerFactory.create(connectivityManagerProvider);
        resourcesFactory = ResourcesProvider.create(ApplicationProviderFactory.create());
        installerPackageNameProvider = DoubleCheck.provider(InstallerPackageNameFactory.create(ApplicationProviderFactory.create()));
        // Supplies the four inputs that the DeviceInfo constructor takes: installer package name,
        // locale, application and device ID.
        deviceInfoFactory = DeviceInfoFactory.create(installerPackageNameProvider, localeFactory,
                ApplicationProviderFactory.create(), deviceIdProvider);
        // The repository gathers error conversion, the create and update APIs, connectivity
        // checks, resources and device info. It is memoized, so every consumer shares one
        // repository.
        verificationRepositoryProvider = DoubleCheck.provider(VerificationRepositoryFactory.create(errorConverterProvider,
                createVerificationApiProvider, updateVerificationApiProvider, connectivityCheckerFactory,
                resourcesFactory, deviceInfoFactory));
        // The verification service factory takes no inputs from this graph.
        verificationServiceProvider = DoubleCheck.provider(VerificationServiceFactory.create());
        eventsBaseUrlProvider = DoubleCheck.provider(EventsBaseUrlFactory.create());
        // Event posting gets its own Retrofit on the events base URL while reusing the same
        // OkHttpClient and Gson.
        eventsRetrofitProvider = DoubleCheck.provider(
                EventsRetrofitFactory.create(okHttpClientProvider, jsonProvider, eventsBaseUrlProvider));
        eventsApiProvider = DoubleCheck.provider(EventsApiFactory.create(eventsRetrofitProvider));
        executorServiceProvider = DoubleCheck.provider(ExecutorServiceFactory.create());
        eventAdapterProvider = DoubleCheck.provider(EventAdapterFactory.create(jsonProvider));
        applicationInfoFactory = ApplicationInfoFactory.create(ApplicationProviderFactory.create());
        // The event logger combines the events API, an executor, a Gson adapter for Event,
        // resources, application info, locale and device ID.
        eventLoggerProvider = DoubleCheck.provider(EventLoggerFactory.create(eventsApiProvider, executorServiceProvider,
                eventAdapterProvider, resourcesFactory, applicationInfoFactory, localeFactory, deviceIdProvider));
        // This is the last step because it needs providers from every branch above. The repository
        // provider is passed as a raw Provider because its field is typed to the implementation
        // class.
        buyerVerificationPresenterProvider = DoubleCheck.provider(VerificationPresenterFactory.create(
                (Provider) verificationRepositoryProvider, verificationServiceProvider, eventLoggerProvider,
                resourcesFactory));
    }

    /**
     * Carries no configuration; build only constructs and initializes a new component.
     */
    public static final class Builder {
        public Builder() {}

        /**
         * Each call returns a separate component with its own memoized instances, so these
         * singletons exist per component, not globally.
         */
        public VerificationComponent build() {
            return new AppComponent(this);
        }
    }
}
