package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/** Stand-in for Okio's Sink (written from this project's calls, not the library): a place bytes are written to. */
public interface Sink extends Closeable, Flushable {
    void write(byte[] source, int offset, int count) throws IOException;
}
