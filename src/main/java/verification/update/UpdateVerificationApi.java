/*
 * Retrofit interface that PUTs an UpdateVerificationRequest to the verification named by the token
 * path segment.
 */
package verification.update;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import app.buyer.verification.VerifyBuyerSuccessResponse;

public interface UpdateVerificationApi {
    @PUT("/v2/analytics/verifications/{token}")
    Call<VerifyBuyerSuccessResponse> updateVerification(@Path("token") String token, @Body UpdateVerificationRequest request);
}
