package app.googlepay;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

public final class GooglePayNonceServiceModule {
    /**
     * Builds the Retrofit proxy for GooglePayNonceService. The check after create() ensures a null
     * is never cast and returned.
     */
    public static final GooglePayNonceService provideGooglePayNonceService(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Object create = retrofit.create(GooglePayNonceService.class);
        Intrinsics.checkExpressionValueIsNotNull(create, "retrofit.create(CreateGo\u2026NonceService::class.java)");
        return (GooglePayNonceService) create;
    }
}
