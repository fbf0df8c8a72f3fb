package retrofit2;

import java.io.IOException;

/** Stand-in for Retrofit's Call (written from this project's calls, not the library): one HTTP call of a service method. */
public interface Call<T> {
    /** Sends the request on the calling thread. */
    Response<T> execute() throws IOException;

    /** Sends the request on a background thread; the callback runs on the main thread. */
    void enqueue(Callback<T> callback);
}
