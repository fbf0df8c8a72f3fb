/*
 * Retrofit endpoint that posts a Google Pay nonce request to the same path that CardNonceService
 * posts to.
 */
package app.googlepay;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GooglePayNonceService {
    @POST("/v2/mobile/card-nonce")
    Call<CardNonceResponse> createGooglePayNonce(@Body GooglePayNonceRequest googlePayNonceRequest);
}
