/*
 * Provides GzipRequestInterceptor through one shared factory instance. Unlike the URL factories,
 * it builds a new interceptor on every get() call.
 */
package app.di;

import javax.inject.Provider;

public final class GzipInterceptorFactory implements Provider<GzipRequestInterceptor> {
  public static final GzipInterceptorFactory INSTANCE = new GzipInterceptorFactory();

  @Override
  public GzipRequestInterceptor get() {
    return provideGzipInterceptor();
  }

  public static GzipInterceptorFactory create() {
    return INSTANCE;
  }

  public static GzipRequestInterceptor provideGzipInterceptor() {
    return new GzipRequestInterceptor();
  }
}
