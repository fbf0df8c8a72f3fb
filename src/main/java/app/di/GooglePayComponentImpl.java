/*
 * Wires the Google Pay nonce path at construction time: initialize creates every provider, and
 * googlePayNonceRepositoryFactory draws on them to build a repository factory. Providers wrapped
 * in DoubleCheck give one instance per component. deviceInfo, connectivityChecker and resources
 * build fresh objects on every call, on top of those single instances. The Builder carries no
 * settings, so every component is wired the same way.
 */
package app.di;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import app.googlepay.CreateCardNonceErrorResponse;
import app.googlepay.GooglePayNonceRepository;
import app.googlepay.GooglePayNonceService;
import app.googlepay.GooglePayNonceServiceFactory;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import lib.common.net.client.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Dagger-style component wiring the Google Pay nonce dependencies.
 */
public final class GooglePayComponentImpl implements GooglePayComponent {
    public Provider<ApiClient> clientLibraryProvider;
    public Provider<SharedPreferences> sharedPreferencesProvider;
    public Provider<String> deviceIdProvider;
    public LocaleFactory localeFactory;
    public RequestHeadersFactory requestHeadersFactory;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<Gson> jsonProvider;
    public Provider<String> apiBaseUrlProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverterProvider;
    public Provider<GooglePayNonceService> googlePayNonceServiceProvider;
    public Provider<ConnectivityManager> connectivityManagerProvider;
    public Provider<String> installerPackageNameProvider;

    /**
     * initialize must finish before any provider field is read, since every field starts out null.
     */
    public GooglePayComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public GooglePayNonceRepository.Factory googlePayNonceRepositoryFactory() {
        // Each call builds a new repository factory, but the error converter and the service come
        // from DoubleCheck providers and are the same instances each time.
        return new GooglePayNonceRepository.Factory(errorConverterProvider.get(), googlePayNonceServiceProvider.get(),
                connectivityChecker(), resources(), deviceInfo());
    }

    /**
     * localeFactory is passed as a provider, so the locale is read when a snapshot is built, not
     * when this DeviceInfo is created.
     */
    public final DeviceInfo deviceInfo() {
        // The installer name and device id come from single-instance providers; the application
        // comes from ApplicationProviderFactory directly rather than from a stored provider.
        return new DeviceInfo(installerPackageNameProvider.get(), localeFactory, ApplicationProviderFactory.provideApplication(),
                deviceIdProvider.get());
    }

    public final ConnectivityChecker connectivityChecker() {
        // A new checker each call, all of them sharing the single ConnectivityManager.
        return new ConnectivityChecker(connectivityManagerProvider.get());
    }

    public final Resources resources() {
        // Resources are looked up from the application again on each call, not kept.
        return ResourcesProvider.provideNonNullResources(ApplicationProviderFactory.provideApplication());
    }

    /**
     * Same ordering rule as any wired component: a provider must be assigned before a later line
     * passes it on. This component keeps its own client, Retrofit and device-ID singletons,
     * separate from those of AppComponent.
     */
    public final void initialize(Builder builder) {
        clientLibraryProvider = DoubleCheck.provider(ClientLibraryFactory.create(ApplicationProviderFactory.create()));
        sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(ApplicationProviderFactory.create()));
        // Depends on sharedPreferencesProvider from the line before; with the lines swapped it
        // would capture null.
        deviceIdProvider = DoubleCheck.provider(DeviceIdFactory.create(sharedPreferencesProvider));
        // Unlike most providers here, localeFactory and requestHeadersFactory are not wrapped in
        // DoubleCheck.
        localeFactory = LocaleFactory.create(ApplicationProviderFactory.create());
        requestHeadersFactory = RequestHeadersFactory.create(deviceIdProvider, localeFactory);
        // One OkHttpClient per component, built from the client library, the request headers and
        // the gzip interceptor, all assigned above.
        okHttpClientProvider = DoubleCheck.provider(
                OkHttpClientFactory.create(clientLibraryProvider, requestHeadersFactory, GzipInterceptorFactory.create()));
        jsonProvider = DoubleCheck.provider(JsonFactory.create());
        apiBaseUrlProvider = DoubleCheck.provider(ApiBaseUrlFactory.create());
        // Retrofit takes the client, JSON and base URL providers, so those three must be assigned
        // first.
        retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(okHttpClientProvider, jsonProvider, apiBaseUrlProvider));
        // Converter and service share one Retrofit, so error bodies are decoded with the same
        // setup that made the request.
        errorConverterProvider = DoubleCheck.provider(CardNonceErrorConverterFactory.create(retrofitProvider));
        googlePayNonceServiceProvider = DoubleCheck.provider(GooglePayNonceServiceFactory.create(retrofitProvider));
        // Used only by connectivityChecker and deviceInfo, which run after construction, so these
        // providers can come last.
        connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(ApplicationProviderFactory.create()));
        installerPackageNameProvider = DoubleCheck.provider(InstallerPackageNameFactory.create(ApplicationProviderFactory.create()));
    }

    public static final class Builder {
        public Builder() {}

        public GooglePayComponent build() {
            // Each build runs a full initialize, so two built components share no single
            // instances.
            return new GooglePayComponentImpl(this);
        }
    }
}
