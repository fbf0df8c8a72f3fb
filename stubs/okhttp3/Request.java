package okhttp3;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for OkHttp's Request (written from this project's calls, not the library). */
public final class Request {
    final String url;
    final String method;
    final Map<String, String> headers;
    final RequestBody body;

    Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = new TreeMap<>(builder.headers); // keeps the case-insensitive order
        body = builder.body;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public RequestBody body() {
        return body;
    }

    public Builder newBuilder() {
        Builder builder = new Builder().url(url).method(method, body);
        builder.headers.putAll(headers);
        return builder;
    }

    public static final class Builder {
        String url;
        String method = "GET";
        final TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder removeHeader(String name) {
            headers.remove(name);
            return this;
        }

        /**
         * Stores any method and body pair unchecked, unlike OkHttp, which rejects a GET with a
         * body or a POST without one.
         */
        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
