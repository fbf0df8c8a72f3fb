package app.di.events;

import app.di.GzipRequestInterceptor;
import app.events.LogEventsRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** The events endpoint; its bodies are sent gzip-compressed. */
public interface EventsApi {
    @Headers(GzipRequestInterceptor.GZIP_MARKER + ": true")
    @POST("/events")
    Call<Void> logEvents(@Body LogEventsRequest request);
}
