/*
 * Turns java.io streams into sinks and back; sink(OutputStream) here gives a BufferedSink, whereas
 * Okio's gives a plain Sink that needs buffer() before write(byte[]).
 */
package okio;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for Okio's Okio (written from this project's calls, not the library): sinks over java.io streams. */
public final class Okio {
    private Okio() {
    }

    public static BufferedSink buffer(Sink sink) {
        return new StreamSink(new BufferedOutputStream(outputStream(sink)));
    }

    public static Sink sink(OutputStream out) {
        return new StreamSink(out);
    }

    static OutputStream outputStream(Sink sink) {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                sink.write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] source, int offset, int count) throws IOException {
                sink.write(source, offset, count);
            }

            @Override
            public void flush() throws IOException {
                sink.flush();
            }

            @Override
            public void close() throws IOException {
                sink.close();
            }
        };
    }

    static class StreamSink implements BufferedSink {
        private final OutputStream out;

        StreamSink(OutputStream out) {
            this.out = out;
        }

        @Override
        public BufferedSink write(byte[] source) throws IOException {
            out.write(source);
            return this;
        }

        @Override
        public void write(byte[] source, int offset, int count) throws IOException {
            out.write(source, offset, count);
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }

        @Override
        public void close() throws IOException {
            out.close();
        }
    }
}
