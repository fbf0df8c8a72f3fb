/*
 * Sends the form-encoded POST requests of a challenge exchange and hands the outcome back on the
 * main thread. Each send method puts an action tag and a payload string into a two-field form,
 * builds a fresh ApiRequest from host, headers and timeout, and passes the form to its invoker.
 * The invoker encodes the fields, sends them through the injected HttpConnectionFactory and
 * reports to a Callback. populate separately fills an SdkRequest's parameter map from
 * ChallengeParameters.
 */
package app.auth.flow

import android.os.Handler
import android.os.Looper
import app.auth.MessageType as MsgType
import app.json.MessageStage as Action
import app.auth.flow.NetworkUtilsKt.joinUrl
import app.http.connect.HttpConnectionFactory
import app.http.connect.SdkRequest
import app.threeds.sdk.ChallengeParameters
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ChallengeClient(private val httpFactory: HttpConnectionFactory) {

    companion object {
        /**
         * Existing entries under these keys are overwritten, and an ID that is null leaves its key
         * as it was. messageType is always set to the C_RES name and messageVersion to the given
         * string.
         */
        fun populate(
            threeDSRequest: SdkRequest,
            challengeParameters: ChallengeParameters,
            messageVersion: String
        ) {
            challengeParameters.acsTransactionID?.let {
                threeDSRequest.requestParams["acsTransID"] = it
            }

            challengeParameters.threeDSServerTransactionID?.let {
                threeDSRequest.requestParams["threeDSServerTransID"] = it
            }

            threeDSRequest.requestParams["messageType"] = MsgType.C_RES.toString()
            threeDSRequest.requestParams["messageVersion"] = messageVersion
        }
    }

    fun sendInit(
        host: String,
        headers: Map<String, String>,
        uri: String,
        timeout: Long,
        body: String,
        callback: Callback<Response>
    ) {
        val postParams = HashMap<String, String>()
        postParams["action"] = Action.INIT.toString()
        postParams["data"] = body
        // Each call builds a new ApiRequest, so nothing is shared between sends except
        // httpFactory.
        createRequest(host, headers, timeout).invoker(uri, postParams, callback)
    }

    fun sendChallengeRequest(
        host: String,
        headers: Map<String, String>,
        uri: String,
        timeout: Long,
        authRequestParameters: String,
        callback: Callback<Response>
    ) {
        val postParams = HashMap<String, String>()
        postParams["action"] = Action.CHALLENGE_REQUEST.toString()
        postParams["data"] = authRequestParameters
        createRequest(host, headers, timeout).invoker(uri, postParams, callback)
    }

    fun sendFinalChallengeResponse(
        host: String,
        headers: Map<String, String>,
        uri: String,
        timeout: Long,
        data: String,
        callback: Callback<Response>
    ) {
        val postParams = HashMap<String, String>()
        postParams["action"] = Action.APP_FINAL_CRES.toString()
        postParams["data"] = data

        createRequest(host, headers, timeout).invoker(uri, postParams, callback)
    }

    fun createRequest(
        host: String,
        headers: Map<String, String>,
        timeout: Long
    ): ApiRequest {
        return ApiRequest(timeout, host, headers)
    }

    /**
     * Pairs are joined in the map's iteration order, which for the HashMap built by the send
     * methods is not fixed. Keys and values are UTF-8 URL-encoded, so {"data" to "a b&c"} becomes
     * "data=a+b%26c", and an empty map gives "".
     */
    fun encodeForm(params: Map<String, String>): String {
        val result = StringBuilder()
        var isFirst = true
        for ((key, value) in params) {
            if (!isFirst) result.append("&")
            result.append(URLEncoder.encode(key, "UTF-8"))
                .append("=")
                .append(URLEncoder.encode(value, "UTF-8"))
            isFirst = false
        }
        return result.toString()
    }

    /**
     * The timeout is converted from seconds to milliseconds, so 2 becomes 2000. The same value
     * is used for both the connect and read timeouts.
     */
    inner class ApiRequest(
        timeout: Long,
        private val host: String,
        private val headers: Map<String, String>
    ) {
        // the timeout is given in seconds
        val timeoutMillis =
            TimeUnit.MILLISECONDS.convert(
                timeout,
                TimeUnit.SECONDS
            ).toInt()

        // posts the form on a background thread; the callback reports on the main thread
        val invoker: (String, Map<String, String>, Callback<Response>) -> Unit =
            { apiUri, fields, callback ->

                Thread(Runnable {
                    try {
                        // Opening can throw an IOException, including MalformedURLException for a
                        // bad joined URL, and that exception reaches postError below.
                        val connection = httpFactory.open(URL(joinUrl(host, apiUri)))

                        // Headers and timeouts are set before writeBody because the underlying
                        // HttpURLConnection refuses request properties once it has connected.
                        connection.setHeaders(headers)
                        connection.setConnectTimeout(timeoutMillis)
                        connection.setReadTimeout(timeoutMillis)

                        val encodedForm = encodeForm(fields)
                        val logger = LoggerHolder.logger
                        logger.log(encodedForm)

                        connection.writeBody(encodedForm.toByteArray(Charsets.UTF_8))

                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, takes the error path.
                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            // A null body becomes "", so a success Response always carries a
                            // non-null data string.
                            val data = connection.readBody() ?: ""
                            logger.log(data)
                            callback.postResult(
                                Response(
                                    connection.headers,
                                    data
                                )
                            )
                        } else {
                            val errorData = connection.readErrorBody()
                            logger.log(errorData)
                            // readErrorBody may return null, in which case the Throwable has no
                            // message.
                            callback.postError(Throwable(errorData))
                        }

                    } catch (e: IOException) {
                        callback.postError(e)
                    }
                }).start()

            }
    }

    data class Response(
        val headers: Map<String, String>,
        val data: String
    )

    /**
     * The Handler is bound to the main Looper when the callback is constructed, so onResult runs
     * on the main thread whichever thread calls postResult or postError.
     */
    abstract class Callback<T> {
        private val handler = Handler(Looper.getMainLooper())
        fun postResult(data: T) {
            handler.post {
                onResult(Result.success(data))
            }
        }

        fun postError(exception: Throwable) {
            handler.post {
                onResult(Result.failure(exception))
            }
        }

        abstract fun onResult(result: Result<T>)
    }
}
