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
import app.di.verification.BuyerVerificationPresenterFactory;
import app.di.verification.CreateVerificationApiFactory;
import app.di.verification.ErrorConverterFactory;
import app.di.verification.ErrorResponse;
import app.di.verification.UpdateVerificationApiFactory;
import app.di.verification.VerificationRepositoryFactory;
import app.di.verification.VerificationServiceFactory;
import verification.create.CreateVerificationApi;
import app.buyer.verification.VerificationRepository;
import app.di.verification.service.VerificationService;
import verification.update.UpdateVerificationApi;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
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
     * Each provider field is filled once by initialize. Fields wrapped in DoubleCheck hand out one
     * shared instance for the life of this component. The unwrapped factories are asked again on
     * every get().
     */
    public Provider<BuyerVerificationPresenter> buyerVerificationPresenterProvider;
    public Provider<c.j.e.a.c_2> clientLibraryProvider;
    public Provider<SharedPreferences> sharedPreferencesProvider;
    public Provider<String> deviceIdProvider;
    public LocaleFactory localeFactory;
    public RequestHeadersFactory requestHeadersFactory;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<c.j.f.s> jsonProvider;
    public Provider<String> apiBaseUrlProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<Converter<ResponseBody, ErrorResponse>> errorConverterProvider;
    public Provider<CreateVerificationApi> createVerificationApiProvider;
    public Provider<UpdateVerificationApi> updateVerificationApiProvider;
    public Provider<ConnectivityManager> connectivityManagerProvider;
    public ConnectivityCheckerFactory connectivityCheckerFactory;
    public ResourcesFactory resourcesFactory;
    public Provider<String> installerPackageNameProvider;
    public DeviceInfoFactory deviceInfoFactory;
    public Provider<VerificationRepository> verificationRepositoryProvider;
    public Provider<VerificationService> verificationServiceProvider;
    public Provider<String> eventsBaseUrlProvider;
    public Provider<Retrofit> eventsRetrofitProvider;
    public Provider<EventsApi> eventsApiProvider;
    public Provider<ExecutorService> executorServiceProvider;
    public Provider<c.j.f.f_2<Event>> eventAdapterProvider;
    public ApplicationInfoFactory applicationInfoFactory;
    public Provider<EventLogger> eventLoggerProvider;

    public AppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public BuyerVerificationPresenter buyerVerificationPresenter() {
        return buyerVerificationPresenterProvider.get();
    }

    /**
     * Order matters here. Each factory receives the provider objects as they stand at the time of
     * the call, so a dependency must be assigned before any line that passes it on. Moving a line
     * above its inputs would hand a null provider to that factory.
     */
    public final void initialize(Builder builder) {
        clientLibraryProvider = DoubleCheck.provider(ClientLibraryFactory.create(ApplicationFactory.create()));
        sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(ApplicationFactory.create()));
        deviceIdProvider = DoubleCheck.provider(DeviceIdFactory.create(sharedPreferencesProvider));
        // Left unwrapped, so every get() goes back to the factory instead of reusing a first
        // value.
        localeFactory = LocaleFactory.create(ApplicationFactory.create());
        requestHeadersFactory = RequestHeadersFactory.create(deviceIdProvider, localeFactory);
        // This one client, with the headers built from device ID and locale, is shared by both the
        // main and the events Retrofit instances.
        okHttpClientProvider = DoubleCheck.provider(
                OkHttpClientFactory.create(clientLibraryProvider, requestHeadersFactory, DefaultInterceptorFactory.create()));
        jsonProvider = DoubleCheck.provider(JsonFactory.create());
        apiBaseUrlProvider = DoubleCheck.provider(ApiBaseUrlFactory.create());
        retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(okHttpClientProvider, jsonProvider, apiBaseUrlProvider));
        // The error converter and both verification APIs come from the same Retrofit instance, so
        // they share its client and base URL.
        errorConverterProvider = DoubleCheck.provider(ErrorConverterFactory.create(retrofitProvider));
        createVerificationApiProvider = DoubleCheck.provider(CreateVerificationApiFactory.create(retrofitProvider));
        updateVerificationApiProvider = DoubleCheck.provider(UpdateVerificationApiFactory.create(retrofitProvider));
        connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(ApplicationFactory.create()));
        connectivityCheckerFactory = ConnectivityCheckerFactory.create(connectivityManagerProvider);
        resourcesFactory = ResourcesFactory.create(ApplicationFactory.create());
        installerPackageNameProvider = DoubleCheck.provider(InstallerPackageNameFactory.create(ApplicationFactory.create()));
        deviceInfoFactory = DeviceInfoFactory.create(installerPackageNameProvider, localeFactory,
                ApplicationFactory.create(), deviceIdProvider);
        verificationRepositoryProvider = DoubleCheck.provider(VerificationRepositoryFactory.create(errorConverterProvider,
                createVerificationApiProvider, updateVerificationApiProvider, connectivityCheckerFactory,
                resourcesFactory, deviceInfoFactory));
        verificationServiceProvider = DoubleCheck.provider(VerificationServiceFactory.create());
        // Events go through a separate Retrofit with its own base URL but the same client and JSON
        // instance.
        eventsBaseUrlProvider = DoubleCheck.provider(EventsBaseUrlFactory.create());
        eventsRetrofitProvider = DoubleCheck.provider(
                EventsRetrofitFactory.create(okHttpClientProvider, jsonProvider, eventsBaseUrlProvider));
        eventsApiProvider = DoubleCheck.provider(EventsApiFactory.create(eventsRetrofitProvider));
        executorServiceProvider = DoubleCheck.provider(ExecutorServiceFactory.create());
        eventAdapterProvider = DoubleCheck.provider(EventAdapterFactory.create(jsonProvider));
        applicationInfoFactory = ApplicationInfoFactory.create(ApplicationFactory.create());
        eventLoggerProvider = DoubleCheck.provider(EventLoggerFactory.create(eventsApiProvider, executorServiceProvider,
                eventAdapterProvider, resourcesFactory, applicationInfoFactory, localeFactory, deviceIdProvider));
        // The presenter is memoized, so buyerVerificationPresenter() returns the same instance on
        // every call to this component.
        buyerVerificationPresenterProvider = DoubleCheck.provider(BuyerVerificationPresenterFactory.create(
                (Provider) verificationRepositoryProvider, verificationServiceProvider, eventLoggerProvider,
                resourcesFactory));
    }

    /**
     * Builder carries no configuration and only exists to produce the component.
     */
    public static final class Builder {
        public Builder() {}

        public VerificationComponent build() {
            return new AppComponent(this);
        }
    }
}
