/*
 * Serves only @POST and @PUT methods, skipping unannotated arguments; Retrofit also serves @GET,
 * @DELETE and others, and rejects an unannotated parameter.
 */
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Stand-in for Retrofit (written from this project's calls, not the library): a service interface is
 * served by a dynamic proxy whose methods build a {@link Call} from their @POST/@PUT path, @Headers,
 * @Path and @Body annotations. A path starting with "/" replaces the path of the base URL.
 */
public final class Retrofit {
    private final URL baseUrl;
    private final OkHttpClient client;
    private final Converter.Factory converterFactory;

    Retrofit(Builder builder) {
        baseUrl = builder.baseUrl;
        client = builder.client;
        converterFactory = builder.converterFactory;
    }

    public <T> T create(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args)
                        : newCall(method, args == null ? new Object[0] : args)));
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        return (Converter<ResponseBody, T>) converterFactory.responseBodyConverter(type);
    }

    @SuppressWarnings("unchecked")
    private Call<Object> newCall(Method method, Object[] args) throws Exception {
        POST post = method.getAnnotation(POST.class);
        PUT put = method.getAnnotation(PUT.class);
        if (post == null && put == null) {
            throw new IllegalArgumentException(method + " has no @POST or @PUT");
        }
        String path = post != null ? post.value() : put.value();
        Request.Builder request = new Request.Builder();
        Headers headers = method.getAnnotation(Headers.class);
        for (String header : headers == null ? new String[0] : headers.value()) {
            int colon = header.indexOf(':');
            request.header(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
        }
        RequestBody body = null;
        Type[] types = method.getGenericParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Path) {
                    String value = URLEncoder.encode(String.valueOf(args[i]), StandardCharsets.UTF_8).replace("+", "%20");
                    path = path.replace("{" + ((Path) annotation).value() + "}", value);
                } else if (annotation instanceof Body) {
                    body = ((Converter<Object, RequestBody>) converterFactory.requestBodyConverter(types[i])).convert(args[i]);
                }
            }
        }
        request.url(new URL(baseUrl, path).toString()).method(post != null ? "POST" : "PUT", body);
        Type responseType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        return new HttpCall<>(client, request.build(),
                responseType == Void.class ? null : responseBodyConverter(responseType, new Annotation[0]));
    }

    public static final class Builder {
        URL baseUrl;
        OkHttpClient client;
        Converter.Factory converterFactory;

        public Builder baseUrl(String baseUrl) {
            try {
                this.baseUrl = new URL(baseUrl);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("base URL " + baseUrl, e);
            }
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            // Each call replaces the factory; Retrofit keeps every added factory and asks them in
            // order.
            converterFactory = factory;
            return this;
        }

        /**
         * Unchecked here: Retrofit throws IllegalStateException when no base URL is set, and
         * builds a default OkHttpClient when no client is given.
         */
        public Retrofit build() {
            return new Retrofit(this);
        }
    }
}
