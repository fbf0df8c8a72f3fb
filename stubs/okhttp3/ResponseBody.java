package okhttp3;

import java.nio.charset.StandardCharsets;

/** Stand-in for OkHttp's ResponseBody (written from this project's calls, not the library): the bytes of a reply. */
public final class ResponseBody {
    private final byte[] bytes;

    ResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public String string() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
