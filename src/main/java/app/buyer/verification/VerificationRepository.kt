/*
 * Sends buyer-verification create and update calls through Retrofit and turns their responses and
 * failures into a Result passed to the caller's callback. Both public methods check connectivity
 * first, then enqueue a call whose response and failure handlers feed handleResponse or
 * handleFailure. Error paths go through deliverErrorCode, deliverUsageError or
 * deliverNoNetworkError and end in deliverError, so each failure carries a type, a message, a
 * debug code and a debug message. The injected Resources supplies every user-facing string.
 */
package app.buyer.verification

import android.content.res.Resources
import com.google.gson.JsonParseException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import payments.Transaction
import payments.ApiError.ErrorDetail.ErrorCode as FailureType
import sqip.generate
import app.di.DeviceInfo
import app.di.ConnectivityChecker
import app.di.Result
import verification.create.CreateVerificationApi
import verification.create.CreateVerificationRequest
import app.buyer.verification.model.ChallengeItem
import app.buyer.verification.model.VerificationError
import verification.update.UpdateVerificationApi
import verification.update.UpdateVerificationRequest
import sqip.ui.StringIds
import java.io.IOException
import java.util.Locale

interface VerificationRepository {

    fun startVerification(
        params: Transaction,
        callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
    )

    fun updateChallenges(
        token: String,
        challengeUpdates: List<ChallengeItem>,
        callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
    )

    /**
     * Holds no mutable state; each call builds a fresh request and passes its own callback through
     * to the shared handlers.
     */
    class VerificationRepositoryImpl(
        val verificationErrorConverter: Converter<ResponseBody, ConnectErrorResponse>,
        val createVerificationService: CreateVerificationApi,
        val updateVerificationService: UpdateVerificationApi,
        val networkMonitor: ConnectivityChecker,
        val resources: Resources,
        val deviceInfo: DeviceInfo
    ) : VerificationRepository {

        override fun startVerification(
            params: Transaction,
            callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
        ) {
            // When offline, the NO_NETWORK failure is delivered synchronously on the caller's
            // thread and no request is sent.
            if (!networkMonitor.isConnected) {
                deliverNoNetworkError(callback)
                return
            }

            // The request combines a value from generate(), the token converted to a universal
            // token, the payment source, details derived from params and a device snapshot taken
            // at call time.
            createVerificationService.createVerification(
                CreateVerificationRequest(
                    generate(),
                    VerificationUtils.convertToUniversalToken(params.token),
                    params.paymentSource,
                    VerificationUtils.convertToDetails(params),
                    deviceInfo.buildSnapshot()
                )
            ).enqueue(object : Callback<VerifyBuyerSuccessResponse> {
                // Both outcomes go to the shared handlers, so create and update report results the
                // same way.
                override fun onResponse(
                    call: Call<VerifyBuyerSuccessResponse>,
                    response: Response<VerifyBuyerSuccessResponse>
                ) = handleResponse(callback, response)

                override fun onFailure(
                    call: Call<VerifyBuyerSuccessResponse>,
                    t: Throwable
                ) = handleFailure(callback, t)
            })
        }

        override fun updateChallenges(
            token: String,
            challengeUpdates: List<ChallengeItem>,
            callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
        ) {
            // Same offline short-circuit as startVerification, so no update request is sent
            // without a connection.
            if (!networkMonitor.isConnected) {
                deliverNoNetworkError(callback)
                return
            }

            // The token is passed both to the service call and into the request body as
            // token.
            updateVerificationService.updateVerification(
                token,
                UpdateVerificationRequest(
                    generate(),
                    token,
                    challengeUpdates
                )
            ).enqueue(object : Callback<VerifyBuyerSuccessResponse> {
                override fun onResponse(
                    call: Call<VerifyBuyerSuccessResponse>,
                    response: Response<VerifyBuyerSuccessResponse>
                ) = handleResponse(callback, response)

                override fun onFailure(
                    call: Call<VerifyBuyerSuccessResponse>,
                    t: Throwable
                ) = handleFailure(callback, t)
            })
        }

        // Transport errors are IOExceptions, so a socket timeout is reported as NO_NETWORK. A
        // JsonParseException from reading the body becomes unexpected_json_response, and any other
        // throwable becomes unexpected_retrofit_failure.
        fun handleFailure(
            callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
            t: Throwable
        ) {
            if (t is IOException) {
                deliverNoNetworkError(callback)
            } else {
                deliverErrorCode(
                    callback,
                    if (t is JsonParseException) {
                        "unexpected_json_response"
                    } else {
                        "unexpected_retrofit_failure"
                    }
                )
            }
        }

        // A 2xx status can still fail when its body lists errors, and then only the first error's
        // debugCode is used. A non-2xx body is parsed with verificationErrorConverter and likewise
        // reduced to its first error.
        fun handleResponse(
            callback: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
            response: Response<VerifyBuyerSuccessResponse>
        ) {
            when {
                response.isSuccessful ->
                    response.body()!!.let {
                        // A null errors list and an empty one both count as success.
                        if (!it.errors.isNullOrEmpty()) {
                            deliverErrorCode(callback, it.errors!!.first().debugCode)
                        } else {
                            deliverSuccess(callback, it)
                        }
                    }
                else -> {
                    // Only the parsing of the error body is guarded; failures there end the handling.
                    val error = try {
                        // first() on an empty list throws NoSuchElementException, which is
                        // reported as unexpected_empty_response_error_list.
                        val errorResponse = verificationErrorConverter.convert(response.errorBody()!!)!!
                        errorResponse.errors.first()
                    } catch (exception: JsonParseException) {
                        deliverErrorCode(callback, "unexpected_json_error_response")
                        return
                    } catch (exception: IndexOutOfBoundsException) {
                        deliverErrorCode(callback, "unexpected_empty_response_error_list")
                        return
                    } catch (exception: NoSuchElementException) {
                        deliverErrorCode(callback, "unexpected_empty_response_error_list")
                        return
                    }

                    // UNSUPPORTED_CLIENT_VERSION gets its dedicated string. Otherwise the generic
                    // message is formatted with the lowercased code, so debugCode "CARD_DECLINED"
                    // gives "buyer_verification_card_declined". Locale.US keeps the lowercasing
                    // independent of the device locale.
                    val errorMessage =
                        (if (error.code == VerificationError.Code.UNSUPPORTED_CLIENT_VERSION)
                            StringIds.unsupportedClientVersionMessage
                        else null)?.let { resources.getString(it) }
                            ?: resources.getString(
                                StringIds.errorMessage,
                                "buyer_verification_${error.debugCode.toLowerCase(Locale.US)}"
                            )

                    // This case reports UNSUPPORTED_SDK_VERSION instead of USAGE_ERROR, with the
                    // fixed debug code buyer_verification_unsupported_sdk_version and its own
                    // debug message.
                    if (error.code == VerificationError.Code.UNSUPPORTED_CLIENT_VERSION) {
                        deliverError(
                            callback,
                            FailureType.UNSUPPORTED_SDK_VERSION,
                            errorMessage,
                            "buyer_verification_${FailureType.UNSUPPORTED_SDK_VERSION.name.toLowerCase(Locale.US)}",
                            resources.getString(StringIds.unsupportedClientVersionDebugMessage)
                        )
                        return
                    }

                    // Every other server error becomes USAGE_ERROR. Here the raw debugCode is
                    // passed on, while the errorMessage above used its lowercased form.
                    deliverUsageError(
                        callback,
                        error.debugCode,
                        errorMessage
                    )
                }
            }
        }

        // Every failure path ends here, wrapping its four fields in Result.FACTORY.failure.
        fun deliverError(
            onResult: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
            type: FailureType,
            message: String,
            debugCode: String,
            debugMessage: String
        ) = onResult(
            Result.FACTORY.failure(
                BuyerVerificationFailureResult(
                    type,
                    message,
                    debugCode,
                    debugMessage
                )
            )
        )

        // The same string serves as both message and debug message, and the debug code is
        // buyer_verification_no_network.
        fun deliverNoNetworkError(
            onResult: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit
        ) = deliverError(
            onResult,
            FailureType.NO_NETWORK,
            resources.getString(StringIds.noNetworkErrorMessage),
            "buyer_verification_${FailureType.NO_NETWORK.name.toLowerCase(Locale.US)}",
            resources.getString(StringIds.noNetworkErrorMessage)
        )

        fun deliverSuccess(
            onResult: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
            successResponse: VerifyBuyerSuccessResponse
        ) = onResult(Result.FACTORY.success(successResponse))

        // The debug message formats the unexpected-error string with the prefixed code, so
        // "unexpected_retrofit_failure" yields buyer_verification_unexpected_retrofit_failure as
        // both the format argument and the debug code.
        fun deliverErrorCode(
            onResult: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
            errorCode: String
        ) = deliverUsageError(
            onResult,
            errorCode,
            resources.getString(StringIds.unexpectedErrorDebugMessage, errorCode.let { "buyer_verification_${it}" })
        )

        // Callers pass the code without its prefix. This method adds buyer_verification_ to the
        // debug code but formats the user message with the bare code.
        fun deliverUsageError(
            onResult: (Result<VerifyBuyerSuccessResponse, BuyerVerificationFailureResult>) -> Unit,
            debugCode: String,
            debugMessage: String
        ) = deliverError(
            onResult,
            FailureType.USAGE_ERROR,
            resources.getString(StringIds.errorMessage, debugCode),
            "buyer_verification_$debugCode",
            debugMessage
        )
    }
}
