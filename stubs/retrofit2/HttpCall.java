/*
 * Sends one request and converts a 2xx body; the same call may run again here, whereas Retrofit
 * throws IllegalStateException when a Call is executed or enqueued twice.
 */
package retrofit2;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Part of the Retrofit stand-in: the {@link Call} a service method returns. enqueue sends on a
 * background thread and hands the outcome to the main thread, where Android callers expect it.
 */
final class HttpCall<T> implements Call<T> {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "http-call");
        thread.setDaemon(true);
        return thread;
    });

    private final OkHttpClient client;
    private final Request request;
    private final Converter<ResponseBody, T> converter;

    HttpCall(OkHttpClient client, Request request, Converter<ResponseBody, T> converter) {
        this.client = client;
        this.request = request;
        this.converter = converter;
    }

    @Override
    public Response<T> execute() throws IOException {
        okhttp3.Response raw = client.execute(request);
        if (!raw.isSuccessful()) {
            return new Response<>(raw.code(), null, raw.body());
        }
        return new Response<>(raw.code(), converter == null ? null : converter.convert(raw.body()), null);
    }

    @Override
    public void enqueue(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        BACKGROUND.execute(() -> {
            try {
                Response<T> response = execute();
                main.post(() -> callback.onResponse(this, response));
            } catch (IOException | RuntimeException e) {
                main.post(() -> callback.onFailure(this, e));
            }
        });
    }
}
