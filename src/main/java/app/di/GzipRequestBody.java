/*
 * Wraps another request body and gzips its bytes as they are written, keeping the wrapped body's
 * content type.
 */
package app.di;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Compressed [RequestBody] using the gzip format; its length is not known in advance.
 */
public final class GzipRequestBody extends RequestBody {
  public final RequestBody delegate;

  public GzipRequestBody(RequestBody delegate) {
    this.delegate = delegate;
  }

  @Override
  public MediaType contentType() {
    return delegate.contentType();
  }

  @Override
  public long contentLength() {
    // Returns -1 to tell OkHttp the length is unknown, since the compressed size exists only after
    // writing.
    return -1L;
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    BufferedSink wrapped = Okio.buffer(new GzipSink(sink));
    delegate.writeTo(wrapped);
    // Closing writes the gzip trailer into the sink. Without this, the compressed output is
    // incomplete.
    wrapped.close();
  }
}
