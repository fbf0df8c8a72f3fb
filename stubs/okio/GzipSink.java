package okio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for Okio's GzipSink (written from this project's calls, not the library): gzip-compresses
 * what is written into the sink it wraps; close writes the gzip trailer and closes that sink.
 */
public final class GzipSink extends Okio.StreamSink {
    public GzipSink(Sink sink) {
        super(gzip(Okio.outputStream(sink)));
    }

    private static OutputStream gzip(OutputStream out) {
        try {
            return new GZIPOutputStream(out);
        } catch (IOException e) { // the gzip header could not be written
            throw new UncheckedIOException(e);
        }
    }
}
