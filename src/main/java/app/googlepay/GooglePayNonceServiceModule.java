package app.googlepay;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class GooglePayNonceServiceModule {
    /**
     * Builds the Retrofit proxy for GooglePayNonceService. The check after create() ensures a null
     * is never returned.
     */
    public static final GooglePayNonceService provideGooglePayNonceService(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        GooglePayNonceService service = retrofit.create(GooglePayNonceService.class);
        Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(CreateGo\u2026NonceService::class.java)");
        return service;
    }
}
