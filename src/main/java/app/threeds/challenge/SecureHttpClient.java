/*
 * Sends HTTPS GET and POST requests with 10-second connect and read timeouts over a TLSv1.2
 * SSLContext and returns an HttpResponse. The status code is always filled in, but success,
 * content type and body are set only for 200, so any other status leaves body and contentType
 * null. On API 19 and lower the socket factory is wrapped so every socket it creates enables only
 * TLSv1.2.
 */
package app.threeds.challenge;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class SecureHttpClient {

    public final Logger log;

    public SecureHttpClient() {
        log = new Logger(SecureHttpClient.class);
    }

    public HttpResponse get(String urlString) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpResponse result = new HttpResponse();
        URL url = new URL(urlString);
        // The URL must use https, since a connection for any other scheme fails this cast.
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Set before getResponseCode opens the connection, so the handshake uses this factory.
        enableTls12(connection);
        connection.setRequestMethod("GET");
        // Sends the request and blocks until the status line arrives or a timeout expires.
        result.statusCode = connection.getResponseCode();
        // Only exactly 200 counts as success; a 201 or 204 still returns success false and no
        // body.
        if (result.statusCode == HttpsURLConnection.HTTP_OK) {
            result.success = true;
            result.contentType = connection.getHeaderField("Content-Type");
            result.body = readBytes(connection.getInputStream());
        }
        return result;
    }

    public HttpResponse post(String requestBody, String urlString, String contentType) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpResponse result = new HttpResponse();
        URL url = new URL(urlString);
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        enableTls12(connection);
        connection.setRequestMethod("POST");
        // Needed before getOutputStream so the request can carry a body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        OutputStream outputStream = connection.getOutputStream();
        // The body is always encoded as UTF-8, whatever contentType says.
        OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
        writer.write(requestBody);
        writer.flush();
        // The body is fully written and closed before getResponseCode reads the reply.
        writer.close();
        outputStream.close();
        result.statusCode = connection.getResponseCode();
        if (result.statusCode == HttpsURLConnection.HTTP_OK) {
            result.success = true;
            result.contentType = connection.getHeaderField("Content-Type");
            result.body = readBytes(connection.getInputStream());
        }
        return result;
    }

    /**
     * Reads in 4096-byte chunks until the stream ends and returns everything read; an empty
     * response gives an empty array.
     */
    public final byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        try {
            // this is storage overwritten on each iteration with bytes
            int bufferSize = 4096;
            byte[] buffer = new byte[bufferSize];

            // we need to know how may bytes were read to write them to the byteBuffer
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                byteBuffer.write(buffer, 0, len);
            }

            return byteBuffer.toByteArray();
        } finally {
            // close the stream
            try {
                byteBuffer.close();
            } catch (Exception e) {
                log.error("Failed to close ByteArrayOutputStream!", e);
            }
        }
    }

    public static void enableTls12(HttpsURLConnection connection) throws KeyManagementException, NoSuchAlgorithmException {
        // init with nulls uses the platform's default key managers, trust managers and random
        // source.
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, null, null);
        // KITKAT is API 19, so only that level and older get the wrapper.
        SSLSocketFactory socketFactory = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
                new TlsSocketFactory(context.getSocketFactory()) : context.getSocketFactory();
        connection.setSSLSocketFactory(socketFactory);
    }

    public class HttpResponse {
        public boolean success = false;
        public byte[] body;
        public String contentType;
        public int statusCode;
    }

    public static class TlsSocketFactory extends SSLSocketFactory {
        /**
         * The only protocol that each wrapped socket enables.
         */
        public static final String[] TLS_PROTOCOLS = {"TLSv1.2"};

        public final SSLSocketFactory delegate;

        public TlsSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        /**
         * Sockets that are not SSLSockets pass through unchanged.
         */
        public final Socket enableProtocols(Socket socket) {
            if (socket instanceof SSLSocket)
                ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enableProtocols(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableProtocols(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Layers TLS over the already connected socket s, with the same protocol restriction.
            return enableProtocols(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Cipher suites come from the delegate unchanged; only protocols are restricted.
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }
    }
}
