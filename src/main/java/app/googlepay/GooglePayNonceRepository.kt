/*
 * Turns a Google Pay token into a card nonce through a Retrofit service and reports the outcome as
 * a NonceResult through a callback. Each instance builds one request at construction, holding a
 * random session id, the token, the current API version and a device snapshot. fetchNonce checks
 * connectivity first and then enqueues that call. HTTP success maps to NonceResult.Success with
 * the nonce and the mapped card, while offline state, transport failures and server errors become
 * NonceResult.Error values whose debug keys start with google_pay_. Factory holds the shared
 * dependencies and creates one repository per token.
 */
package app.googlepay

import android.content.res.Resources
import app.ApiVersion
import app.NonceCallback
import app.NonceProvider
import app.NonceResult
import app.di.CardMapper
import app.di.DeviceInfo
import app.di.ConnectivityChecker
import app.res.R
import com.google.gson.JsonParseException
import java.io.IOException
import java.util.Locale
import java.util.UUID
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * If a second fetchNonce on the same instance passes the connectivity check, it enqueues the same
 * Retrofit call again, which Retrofit rejects with IllegalStateException; use clone for another
 * attempt.
 */
class GooglePayNonceRepository internal constructor(
    private val token: String,
    private val cardNonceErrorConverter: Converter<ResponseBody, CreateCardNonceErrorResponse>,
    private val createGooglePayNonceService: GooglePayNonceService,
    private val networkMonitor: ConnectivityChecker,
    private val resources: Resources,
    private val deviceInfo: DeviceInfo
) : NonceProvider<NonceResult> {
    class Factory(
        private val cardNonceErrorConverter: Converter<ResponseBody, CreateCardNonceErrorResponse>,
        private val createGooglePayNonceService: GooglePayNonceService,
        private val networkMonitor: ConnectivityChecker,
        private val resources: Resources,
        private val deviceInfo: DeviceInfo
    ) {
        /**
         * Each call creates a new repository for the given token, and with it a new request and
         * session id.
         */
        fun create(token: String): GooglePayNonceRepository {
            return GooglePayNonceRepository(
                token = token,
                cardNonceErrorConverter = cardNonceErrorConverter,
                createGooglePayNonceService = createGooglePayNonceService,
                networkMonitor = networkMonitor,
                resources = resources,
                deviceInfo = deviceInfo
            )
        }
    }

    // Built once per instance with a fresh session id; clone() builds a new call.
    private val nonceCall: Call<CardNonceResponse> =
        createGooglePayNonceService.createGooglePayNonce(
            GooglePayNonceRequest(
                ApiVersion.current(),
                GooglePayDataRequest(
                    UUID.randomUUID().toString(),
                    GooglePayMethodToken(null, token, 1, null), // mask 1: the default tokenization type
                ),
                deviceInfo.buildSnapshot()
            )
        )

    /**
     * Passes the same constructor arguments, so the new instance builds its own call with a new
     * random session id.
     */
    override fun clone(): GooglePayNonceRepository =
        GooglePayNonceRepository(
            token,
            cardNonceErrorConverter,
            createGooglePayNonceService,
            networkMonitor,
            resources,
            deviceInfo
        )

    override fun fetchNonce(callback: NonceCallback<NonceResult>) {
        // Offline state is reported synchronously through the callback, and no request is made.
        if (!networkMonitor.isConnected()) {
            callback.onResult(buildNoNetworkError())
            return
        }

        nonceCall.enqueue(object : Callback<CardNonceResponse> {
            override fun onResponse(call: Call<CardNonceResponse>, response: Response<CardNonceResponse>) {
                // Any HTTP response, whether a success or an error status, goes through
                // parseNonceResponse.
                callback.onResult(parseNonceResponse(response))
            }

            // I/O failures are reported as a missing network.
            override fun onFailure(call: Call<CardNonceResponse>, t: Throwable) = when (t) {
                is IOException -> callback.onResult(buildNoNetworkError())
                is JsonParseException -> callback.onResult(unexpectedErrorResponse("unexpected_json_response"))
                else -> callback.onResult(unexpectedErrorResponse("unexpected_retrofit_failure"))
            }
        })
    }

    /**
     * The debug key comes from the enum name: NO_NETWORK gives google_pay_no_network. Locale.US
     * keeps the lowercasing independent of the device locale.
     */
    private fun buildNoNetworkError(): NonceResult.Error {
        val errorType = NonceResult.Error.ErrorType.NO_NETWORK
        return NonceResult.Error(
            displayMessage = resources.getString(R.string.error_message_no_network),
            debugKey = "google_pay_${errorType.name.lowercase(Locale.US)}",
            debugMessage = resources.getString(R.string.error_message_no_network),
            type = errorType
        )
    }

    private fun parseNonceResponse(response: Response<CardNonceResponse>): NonceResult {
        if (response.isSuccessful) {
            val cardNonceResponse = response.body()!!
            return NonceResult.Success(cardNonceResponse.card_nonce, CardMapper.map(cardNonceResponse.card))
        }

        val responseBody = response.errorBody()!!
        // Only the first server error is reported. A JsonParseException from the converter maps to
        // "unexpected_json_error_response", an empty list to "unexpected_empty_response_error_list".
        val error = try {
            cardNonceErrorConverter.convert(responseBody)!!.errors[0]
        } catch (e: JsonParseException) {
            return unexpectedErrorResponse("unexpected_json_error_response")
        } catch (e: IndexOutOfBoundsException) {
            return unexpectedErrorResponse("unexpected_empty_response_error_list")
        }

        // An unsupported client version gets its own display and debug strings and the
        // UNSUPPORTED_SDK_VERSION type instead of USAGE_ERROR.
        if (error.codeAsEnum() == CardNonceError.Code.UNSUPPORTED_CLIENT_VERSION) {
            val errorType = NonceResult.Error.ErrorType.UNSUPPORTED_SDK_VERSION
            return NonceResult.Error(
                displayMessage = resources.getString(R.string.error_message_unsupported_client_version),
                debugKey = "google_pay_${errorType.name.lowercase(Locale.US)}",
                debugMessage = resources.getString(R.string.debug_message_unsupported_client_version),
                type = errorType
            )
        } else {
            // Other codes are lowercased into the debug key, so a code SOME_CODE becomes
            // google_pay_some_code. The server's detail becomes the debug message, and the type is
            // USAGE_ERROR.
            return buildErrorResponse(error.code.lowercase(Locale.US), error.detail)
        }
    }

    private fun unexpectedErrorResponse(errorCode: String): NonceResult.Error {
        // Fills the unexpected-error template with the code using Locale.US. The same code also
        // becomes the key, so unexpected_retrofit_failure gives
        // google_pay_unexpected_retrofit_failure.
        val debugMessage = String.format(
            Locale.US,
            resources.getString(R.string.debug_message_unexpected),
            errorCode
        )
        return buildErrorResponse(errorCode, debugMessage)
    }

    /**
     * Every error built here has type USAGE_ERROR. Its display text is the developer-error
     * template filled with the debug key and formatted in the default locale, and a null
     * debugMessage is passed through unchanged.
     */
    private fun buildErrorResponse(errorCode: String, debugMessage: String?): NonceResult.Error {
        val debugKey = "google_pay_$errorCode"
        return NonceResult.Error(
            displayMessage = String.format(
                resources.getString(R.string.usage_developer_error_message),
                debugKey
            ),
            debugKey = debugKey,
            debugMessage = debugMessage,
            type = NonceResult.Error.ErrorType.USAGE_ERROR
        )
    }
}
