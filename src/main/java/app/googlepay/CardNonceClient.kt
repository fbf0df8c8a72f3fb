package app.googlepay

import android.content.res.Resources
import app.ApiVersion
import app.NonceCallback
import app.NonceResult
import app.di.CardMapper
import app.di.DeviceInfo
import app.di.ConnectivityChecker
import app.events.CardFlowEvent
import app.events.EventLogger
import app.res.R
import com.google.gson.JsonParseException
import java.io.IOException
import java.util.Locale
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/** Asks the payments server for the nonce of a card typed into the card form. */
interface CardNonceClient {
    fun createNonce(card: CardDataRequest, callback: NonceCallback<NonceResult>)

    /**
     * The result reaches the callback on the main thread and is logged: the nonce and its card, or an
     * error with a message for the buyer and a debug key that starts with "card_entry_".
     */
    class CardNonceRepository(
        private val cardNonceErrorConverter: Converter<ResponseBody, CreateCardNonceErrorResponse>,
        private val cardNonceService: CardNonceService,
        private val networkMonitor: ConnectivityChecker,
        private val eventLogger: EventLogger,
        private val deviceInfo: DeviceInfo,
        private val resources: Resources
    ) : CardNonceClient {
        override fun createNonce(card: CardDataRequest, callback: NonceCallback<NonceResult>) {
            val logged = NonceCallback<NonceResult> { result ->
                eventLogger.log(
                    if (result is NonceResult.Error) CardFlowEvent.CardEntryEvent.CardEntryErrorCode(result.debugKey)
                    else CardFlowEvent.CardEntryEvent.CardEntryCompleted.INSTANCE
                )
                callback.onResult(result)
            }
            // Offline, nothing is sent and the callback runs at once.
            if (!networkMonitor.isConnected()) {
                logged.onResult(noNetwork())
                return
            }
            val request = CreateCardNonceRequest(ApiVersion.current(), card, null, deviceInfo.buildSnapshot())
            cardNonceService.createCardNonce(request).enqueue(object : Callback<CardNonceResponse> {
                override fun onResponse(call: Call<CardNonceResponse>, response: Response<CardNonceResponse>) =
                    logged.onResult(parse(response))

                override fun onFailure(call: Call<CardNonceResponse>, t: Throwable) =
                    logged.onResult(if (t is IOException) noNetwork() else unexpected("unexpected_response"))
            })
        }

        private fun parse(response: Response<CardNonceResponse>): NonceResult {
            if (response.isSuccessful) {
                val body = response.body()!!
                return NonceResult.Success(body.card_nonce, CardMapper.map(body.card))
            }
            // The first of the server's errors is reported.
            val error = try {
                cardNonceErrorConverter.convert(response.errorBody()!!)?.errors?.firstOrNull()
            } catch (e: JsonParseException) {
                null
            } ?: return unexpected("unexpected_error_response")
            val code = error.code.lowercase(Locale.US)
            // The buyer can mend an invalid card or take another; an old SDK only the app's maker can.
            return when (error.codeAsEnum()) {
                CardNonceError.Code.INVALID_CARD -> error(code, R.string.error_message_invalid_card, error.detail)
                CardNonceError.Code.UNSUPPORTED_CARD_BRAND -> error(code, R.string.error_message_unsupported_card_brand, error.detail)
                CardNonceError.Code.UNSUPPORTED_CLIENT_VERSION -> NonceResult.Error(
                    resources.getString(R.string.error_message_unsupported_client_version), "card_entry_unsupported_sdk_version",
                    resources.getString(R.string.debug_message_unsupported_client_version), NonceResult.Error.ErrorType.UNSUPPORTED_SDK_VERSION
                )
                else -> developerError(code, error.detail)
            }
        }

        private fun noNetwork() = NonceResult.Error(
            resources.getString(R.string.error_message_no_network), "card_entry_no_network",
            resources.getString(R.string.error_message_no_network), NonceResult.Error.ErrorType.NO_NETWORK
        )

        private fun unexpected(code: String) =
            developerError(code, String.format(Locale.US, resources.getString(R.string.debug_message_unexpected), code))

        /** An error the buyer cannot mend: the message names the debug key for the app's maker. */
        private fun developerError(code: String, debugMessage: String?) =
            NonceResult.Error(
                String.format(resources.getString(R.string.usage_developer_error_message), "card_entry_$code"),
                "card_entry_$code", debugMessage, NonceResult.Error.ErrorType.USAGE_ERROR
            )

        private fun error(code: String, message: Int, debugMessage: String?) =
            NonceResult.Error(resources.getString(message), "card_entry_$code", debugMessage, NonceResult.Error.ErrorType.USAGE_ERROR)
    }
}
