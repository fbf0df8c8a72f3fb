package retrofit2;

import java.io.IOException;
import java.lang.reflect.Type;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/** Stand-in for Retrofit's Converter (written from this project's calls, not the library). */
public interface Converter<F, T> {
    T convert(F value) throws IOException;

    /** Makes the converters of request and response bodies for a type. */
    abstract class Factory {
        public abstract Converter<ResponseBody, ?> responseBodyConverter(Type type);

        public abstract Converter<?, RequestBody> requestBodyConverter(Type type);
    }
}
