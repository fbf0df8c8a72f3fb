/*
 * Builds the device id and language headers. Each get() creates a new RequestHeaders by reading
 * both providers at that moment, so each request carries the current device id and locale. The
 * static helper does that step for get().
 */
package app.di;

import java.util.Locale;

import javax.inject.Provider;

public final class RequestHeadersFactory implements Provider<RequestHeaders> {
  public final Provider<String> deviceIdProvider;

  public final Provider<Locale> localeProvider;

  public RequestHeadersFactory(Provider<String> deviceIdProvider, Provider<Locale> localeProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Nothing is cached here: two calls can return different locales if the device language changed
   * in between.
   */
  @Override
  public RequestHeaders get() {
    return provideRequestHeaders(deviceIdProvider, localeProvider);
  }

  public static RequestHeadersFactory create(Provider<String> deviceIdProvider,
      Provider<Locale> localeProvider) {
    return new RequestHeadersFactory(deviceIdProvider, localeProvider);
  }

  public static RequestHeaders provideRequestHeaders(Provider<String> deviceIdProvider,
      Provider<Locale> localeProvider) {
    return new RequestHeaders(deviceIdProvider.get(), localeProvider.get());
  }
}
