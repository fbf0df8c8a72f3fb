/*
 * Supplies the card nonce service by having Retrofit generate an implementation of the
 * CardNonceService interface.
 */
package app.googlepay;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

public final class CreateCardNonceModule {
  public static final CardNonceService provideCardNonceService(Retrofit retrofit) {
    Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
    // Throws if retrofit is null or create returns null.
    CardNonceService service = retrofit.create(CardNonceService.class);
    Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(CreateCa…NonceService::class.java)");
    return service;
  }
}
