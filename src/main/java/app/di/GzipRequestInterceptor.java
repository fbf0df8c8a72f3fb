package app.di;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Compresses the [RequestBody] of [Request]s carrying the `X-Square-Gzip: true` header in gzip
 * format, removes that header and sets the `Content-Encoding: gzip` header.
 */
public final class GzipRequestInterceptor implements Interceptor {
  /** The header that asks for the body to be compressed. */
  public static final String GZIP_MARKER = "X-Square-Gzip";

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request originalRequest = chain.request();
    // Sends the request unchanged when it has no body, already has a Content-Encoding, or the
    // marker header is not exactly "true".
    if (originalRequest.body() == null
        || originalRequest.header("Content-Encoding") != null
        || !"true".equals(originalRequest.header("X-Square-Gzip"))) {
      return chain.proceed(originalRequest);
    } else {
      // The marker header is removed before sending; the method is kept and only the body is
      // replaced.
      Request compressedRequest = originalRequest.newBuilder()
          .header("Content-Encoding", "gzip")
          .removeHeader("X-Square-Gzip")
          .method(
              originalRequest.method(),
              gzipBody(originalRequest.body())
          )
          .build();
      return chain.proceed(compressedRequest);
    }
  }

  public final RequestBody gzipBody(RequestBody body) {
    return new GzipRequestBody(body);
  }
}
