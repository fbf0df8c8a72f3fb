package okhttp3;

import java.io.IOException;
import okio.BufferedSink;

/** Stand-in for OkHttp's RequestBody (written from this project's calls, not the library). */
public abstract class RequestBody {
    public abstract MediaType contentType();

    /** -1 when unknown: the body is then sent chunked. */
    public long contentLength() throws IOException {
        return -1L;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    public static RequestBody create(MediaType contentType, byte[] content) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content);
            }
        };
    }
}
