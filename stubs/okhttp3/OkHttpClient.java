package okhttp3;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import okio.BufferedSink;
import okio.Okio;

/**
 * Stand-in for OkHttp's OkHttpClient (written from this project's calls, not the library): runs the
 * interceptors in the order they were added, then sends the request over HttpURLConnection.
 */
public final class OkHttpClient {
    final List<Interceptor> interceptors;

    OkHttpClient(Builder builder) {
        interceptors = new ArrayList<>(builder.interceptors);
    }

    /** Sends the request through the interceptors and the network, on the calling thread. */
    public Response execute(Request request) throws IOException {
        // OkHttp's client has no execute method; there, newCall(request).execute() runs the call,
        // also on the calling thread.
        return proceed(0, request);
    }

    private Response proceed(int index, Request request) throws IOException {
        if (index == interceptors.size()) {
            return send(request);
        }
        // A null Response from an interceptor is handed back unchecked here, whereas OkHttp throws
        // on it.
        return interceptors.get(index).intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response proceed(Request next) throws IOException {
                return OkHttpClient.this.proceed(index + 1, next);
            }
        });
    }

    private static Response send(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(request.method);
            request.headers.forEach(connection::setRequestProperty);
            RequestBody body = request.body;
            if (body != null) {
                connection.setDoOutput(true);
                if (body.contentType() != null) {
                    connection.setRequestProperty("Content-Type", body.contentType().toString());
                }
                long length = body.contentLength();
                if (length < 0) {
                    connection.setChunkedStreamingMode(0);
                } else {
                    connection.setFixedLengthStreamingMode(length);
                }
                BufferedSink sink = Okio.buffer(Okio.sink(connection.getOutputStream()));
                body.writeTo(sink);
                sink.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
            return new Response(code, new ResponseBody(bytes));
        } finally {
            connection.disconnect();
        }
    }

    public static final class Builder {
        final List<Interceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(this);
        }
    }
}
