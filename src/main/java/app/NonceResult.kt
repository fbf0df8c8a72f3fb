package app

import sdk.Card

/** What a nonce request gives its host: the nonce with its card, or an error. */
sealed class NonceResult {
    data class Success(val nonce: String, val card: Card) : NonceResult()

    data class Error(
        val displayMessage: String,
        val debugKey: String,
        val debugMessage: String?,
        val type: ErrorType
    ) : NonceResult() {
        enum class ErrorType { NO_NETWORK, UNSUPPORTED_SDK_VERSION, USAGE_ERROR }
    }
}
