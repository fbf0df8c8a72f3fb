package okio;

import java.io.IOException;

/** Stand-in for Okio's BufferedSink (written from this project's calls, not the library). */
public interface BufferedSink extends Sink {
    BufferedSink write(byte[] source) throws IOException;
}
