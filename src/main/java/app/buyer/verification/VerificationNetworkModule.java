/*
 * Static providers for buyer verification networking: a VerificationService, Retrofit proxies for
 * the create and update verification APIs, and a converter for error bodies. The Retrofit-based
 * methods use the Retrofit instance the caller passes in, so its base URL, client and converters
 * apply. The factory classes in this package call these methods.
 */
package app.buyer.verification;

import verification.create.CreateVerificationApi;
import app.buyer.verification.service.VerificationService;
import challenge.ui.ChallengeLauncher;
import verification.update.UpdateVerificationApi;
import java.lang.annotation.Annotation;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class VerificationNetworkModule {

    /**
     * Returns a new ChallengeLauncher on each call, typed as VerificationService.
     */
    public static final VerificationService provideVerificationService() {
        return new ChallengeLauncher();
    }

    public static final CreateVerificationApi provideCreateVerificationService(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        CreateVerificationApi service = retrofit.create(CreateVerificationApi.class);
        Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(CreateVe…ationService::class.java)");
        return service;
    }

    public static final UpdateVerificationApi provideUpdateVerificationService(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        UpdateVerificationApi service = retrofit.create(UpdateVerificationApi.class);
        Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(UpdateVe…ationService::class.java)");
        return service;
    }

    /**
     * The empty annotation array asks Retrofit for its converter for ConnectErrorResponse with no
     * method annotations; Retrofit throws if no registered converter factory handles that type.
     */
    public static final Converter<ResponseBody, ConnectErrorResponse> provideResponseBodyConverter(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        Converter converter = retrofit.responseBodyConverter(ConnectErrorResponse.class, new Annotation[0]);
        Intrinsics.checkExpressionValueIsNotNull(converter, "retrofit.responseBodyCon….java, emptyArray()\n    )");
        return converter;
    }
}
