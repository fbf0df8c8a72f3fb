/*
 * Retrofit endpoint that posts a card nonce request body and returns a call for the parsed
 * response.
 */
package app.googlepay;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CardNonceService {
    @POST("/v2/mobile/card-nonce")
    Call<CardNonceResponse> createCardNonce(@Body CreateCardNonceRequest createCardNonceRequest);
}
