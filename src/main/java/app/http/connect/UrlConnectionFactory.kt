/*
 * Opens URLs as POST connections and adapts HttpURLConnection to the HttpConnection interface.
 * open calls url.openConnection and passes the result to createConnection, which sets the method
 * and both I/O flags before wrapping it. UrlHttpConnection forwards headers and timeouts, writes
 * the request body, and reads the status, response headers and bodies. The success body and the
 * error body go through the same readStream.
 */
package app.http.connect

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class UrlConnectionFactory : HttpConnectionFactory {

    override fun open(url: URL): HttpConnection {
        val connection = url.openConnection()
        return createConnection(connection)
    }

    fun createConnection(connection: URLConnection?): HttpConnection {
        // A null connection or one that is not an HttpURLConnection, such as from a file: URL,
        // fails this cast with an exception.
        val urlConnection = connection as HttpURLConnection
        urlConnection.requestMethod = "POST"
        urlConnection.doInput = true
        // doOutput must be true for connection.outputStream in writeBody to be available.
        urlConnection.doOutput = true
        return UrlHttpConnection(urlConnection)
    }

    class UrlHttpConnection(private val connection: HttpURLConnection) :
        HttpConnection {
        override fun writeBody(content: ByteArray) {
            var outputStream: DataOutputStream? = null
            // The finally block closes the stream even when write or flush throws, and the
            // exception still propagates to the caller.
            try {
                outputStream = DataOutputStream(connection.outputStream)
                outputStream.write(content)
                outputStream.flush()
            } finally {
                outputStream?.close()
            }
        }

        override fun setConnectTimeout(timeoutMillis: Int) {
            connection.connectTimeout = timeoutMillis
        }

        /**
         * Reading the code sends the request if it has not gone out yet and blocks until the
         * status line arrives or the read timeout expires.
         */
        override fun getResponseCode(): Int
            = connection.responseCode

        override fun setReadTimeout(timeoutMillis: Int) {
            connection.readTimeout = timeoutMillis
        }

        override fun readBody(): String? {
            return readStream(connection.inputStream)
        }

        override fun setHeaders(headers: Map<String, String>) {
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }
        }

        override fun getHeaders(): Map<String, String>
            {
                val headers = LinkedHashMap<String, String>()
                var index = 0

                // Header keys keep their arrival order, and a repeated key keeps only its last
                // value. The status line, a field without a key, is skipped; the fields end where
                // neither key nor value is left.
                while (true) {
                    val key = connection.getHeaderFieldKey(index)
                    val value = connection.getHeaderField(index)
                    // At index 0 the key is null and the value is the status line, so that field
                    // is skipped without ending the loop.
                    if (key == null && value == null) {
                        break
                    }
                    if (key != null) {
                        headers[key] = value
                    }
                    index++
                }
                return headers
            }

        override fun readErrorBody(): String? {
            // errorStream is null when the server sent no error data, in which case this returns
            // null.
            return readStream(connection.errorStream)
        }

        // Joins all lines of the stream without separators; null when there is no stream
        fun readStream(stream: InputStream?): String? {
            var reader: BufferedReader? = null
            var result: String? = null
            if (stream != null) {
                try {
                    // InputStreamReader uses the platform default charset here.
                    val bufferedReader = BufferedReader(InputStreamReader(stream))
                    // The reader is kept outside the try so the finally block can close it, which
                    // also closes the underlying stream.
                    reader = bufferedReader
                    val builder = StringBuilder()
                    var line = bufferedReader.readLine()

                    while (line != null) {
                        builder.append(line)
                        line = bufferedReader.readLine()
                    }
                    result = builder.toString()
                } finally {
                    reader?.close()
                }
            }
            return result
        }
    }
}
