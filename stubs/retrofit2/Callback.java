package retrofit2;

/** Stand-in for Retrofit's Callback (written from this project's calls, not the library). */
public interface Callback<T> {
    /** A reply came back, successful or not. */
    void onResponse(Call<T> call, Response<T> response);

    /** No reply (an IOException) or a body that could not be read. */
    void onFailure(Call<T> call, Throwable t);
}
