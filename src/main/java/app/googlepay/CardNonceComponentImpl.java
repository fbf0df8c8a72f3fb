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
 * Dependency graph behind CardEntryComponent. Providers wrapped in DoubleCheck create their value
 * on first get() and return that same value for the life of this component instance.
 */
public final class CardNonceComponentImpl implements CardEntryComponent {
    public Provider<ApiClient> clientProvider;
    public Provider<SharedPreferences> preferencesProvider;
    public Provider<String> prefsNameProvider;
    public LocaleFactory contextModule;
    public RequestHeadersFactory preferencesModule;
    public Provider<OkHttpClient> httpClientProvider;
    public Provider<Gson> jsonProvider;
    public Provider<String> urlProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> okHttpClientProvider;
    public Provider<CardNonceService> cardNonceServiceProvider;
    public Provider<ConnectivityManager> connectivityManagerProvider;
    public ConnectivityCheckerFactory googlePayModule;
    public Provider<String> merchantIdProvider;
    public Provider<Retrofit> gatewayRetrofitProvider;
    public Provider<EventsApi> gatewayServiceProvider;
    public Provider<ExecutorService> executorProvider;
    public Provider<TypeAdapter<Event>> pendingResultProvider;
    public ResourcesProvider googlePayConfig;
    public ApplicationInfoFactory tokenizerFactory;
    public Provider<EventLogger> gatewayProvider;
    public Provider<String> tokenProvider;
    public DeviceInfoFactory cardPaymentModule;
    public Provider<CardNonceClient.CardNonceRepository> cardNonceRepositoryProvider;
    public Provider<BuyerVerificationApi> cardNonceResponseProvider;
    public Provider<StateStore> googlePayNonceServiceProvider;

    /**
     * The builder holds no state, and build() only constructs the graph.
     */
    public static final class Builder {
        public Builder() {
        }

        public CardEntryComponent build() {
            return new CardNonceComponentImpl(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public CardNonceComponentImpl(Builder builder) {
        initialize(builder);
    }

    /**
     * Every provider has to be assigned before any later line passes it on. The fields are read at
     * the moment each factory is created, so moving a line above one of its inputs would pass
     * null.
     */
    public final void initialize(Builder builder) {
        // A fresh ApplicationProviderFactory is created for each consumer here and below.
        this.clientProvider = DoubleCheck.provider(ClientLibraryFactory.create(ApplicationProviderFactory.create()));
        this.preferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(ApplicationProviderFactory.create()));
        this.prefsNameProvider = DoubleCheck.provider(DeviceIdFactory.create(this.preferencesProvider));
        // This one, like preferencesModule, googlePayModule, googlePayConfig, tokenizerFactory and
        // cardPaymentModule, is not wrapped in DoubleCheck, so nothing here caches what it
        // produces.
        this.contextModule = LocaleFactory.create(ApplicationProviderFactory.create());
        this.preferencesModule = RequestHeadersFactory.create(this.prefsNameProvider, this.contextModule);
        this.httpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(this.clientProvider, this.preferencesModule, GzipInterceptorFactory.create()));
        this.jsonProvider = DoubleCheck.provider(JsonFactory.create());
        this.urlProvider = DoubleCheck.provider(ApiBaseUrlFactory.create());
        // This Retrofit shares the single cached OkHttpClient and Gson with
        // gatewayRetrofitProvider below.
        this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(this.httpClientProvider, this.jsonProvider, this.urlProvider));
        this.okHttpClientProvider = DoubleCheck.provider(CardNonceErrorConverterFactory.create(this.retrofitProvider));
        this.cardNonceServiceProvider = DoubleCheck.provider(CreateCardNonceModuleProvideServiceFactory.create(this.retrofitProvider));
        this.connectivityManagerProvider = DoubleCheck.provider(ConnectivityManagerFactory.create(ApplicationProviderFactory.create()));
        this.googlePayModule = ConnectivityCheckerFactory.create(this.connectivityManagerProvider);
        this.merchantIdProvider = DoubleCheck.provider(EventsBaseUrlFactory.create());
        // A second Retrofit for the events side. It reuses the same HTTP client and Gson, but
        // takes its string from merchantIdProvider instead of urlProvider.
        this.gatewayRetrofitProvider = DoubleCheck.provider(EventsRetrofitFactory.create(this.httpClientProvider, this.jsonProvider, this.merchantIdProvider));
        this.gatewayServiceProvider = DoubleCheck.provider(EventsApiFactory.create(this.gatewayRetrofitProvider));
        this.executorProvider = DoubleCheck.provider(ExecutorServiceFactory.create());
        this.pendingResultProvider = DoubleCheck.provider(EventAdapterFactory.create(this.jsonProvider));
        this.googlePayConfig = ResourcesProvider.create(ApplicationProviderFactory.create());
        this.tokenizerFactory = ApplicationInfoFactory.create(ApplicationProviderFactory.create());
        // Needs prefsNameProvider, contextModule and the executor and pending-result providers, so
        // all of them must already be set.
        this.gatewayProvider = DoubleCheck.provider(EventLoggerFactory.create(this.gatewayServiceProvider, this.executorProvider, this.pendingResultProvider, this.googlePayConfig, this.tokenizerFactory, this.contextModule, this.prefsNameProvider));
        this.tokenProvider = DoubleCheck.provider(InstallerPackageNameFactory.create(ApplicationProviderFactory.create()));
        this.cardPaymentModule = DeviceInfoFactory.create(this.tokenProvider, this.contextModule, ApplicationProviderFactory.create(), this.prefsNameProvider);
        this.cardNonceRepositoryProvider = DoubleCheck.provider(CardNonceComponentFactory.create(this.okHttpClientProvider, this.cardNonceServiceProvider, this.googlePayModule, this.gatewayProvider, this.cardPaymentModule, this.googlePayConfig));
        // BuyerVerificationApi receives the same cached repository and logger as the
        // StateStore below, so both share those instances.
        this.cardNonceResponseProvider = DoubleCheck.provider(BuyerVerificationApiFactory.create(this.cardNonceRepositoryProvider, this.gatewayProvider));
        this.googlePayNonceServiceProvider = DoubleCheck.provider(StateStoreFactory.create(this.gatewayProvider));
    }

    @Override // app.googlepay.CardEntryComponent
    public BuyerVerificationApi getBuyerVerificationApi() {
        // The first call builds the chain down to the repository. Later calls return the same
        // instance.
        return this.cardNonceResponseProvider.get();
    }

    @Override // app.googlepay.CardEntryComponent
    public StateStore getCardNonceApi() {
        // Returns the cached StateStore, which is built from the logger provider alone.
        return this.googlePayNonceServiceProvider.get();
    }
}
