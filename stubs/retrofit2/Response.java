package retrofit2;

import okhttp3.ResponseBody;

/** Stand-in for Retrofit's Response (written from this project's calls, not the library): a 2xx body or an error body. */
public final class Response<T> {
    private final int code;
    private final T body;
    private final ResponseBody errorBody;

    Response(int code, T body, ResponseBody errorBody) {
        this.code = code;
        this.body = body;
        this.errorBody = errorBody;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T body() {
        return body;
    }

    public ResponseBody errorBody() {
        return errorBody;
    }
}
