/*
 * Retrofit interface that POSTs a CreateVerificationRequest as the body and returns a Call
 * yielding VerifyBuyerSuccessResponse.
 */
package verification.create;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.buyer.verification.VerifyBuyerSuccessResponse;

public interface CreateVerificationApi {
    @POST("/v2/analytics/verifications")
    Call<VerifyBuyerSuccessResponse> createVerification(@Body CreateVerificationRequest request);
}
