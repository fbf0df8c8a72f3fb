package okhttp3;

/** Stand-in for OkHttp's MediaType (written from this project's calls, not the library): a Content-Type value. */
public final class MediaType {
    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        return new MediaType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
