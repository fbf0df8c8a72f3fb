package app.di;

import android.app.Application;

import java.util.Locale;

import javax.inject.Provider;

public final class ConfigFactory implements Provider<DeviceInfo> {
  public final Provider<String> stringProvider;

  public final Provider<Locale> localeProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<String> tokenProvider;

  public ConfigFactory(Provider<String> stringProvider, Provider<Locale> localeProvider,
      Provider<Application> applicationProvider, Provider<String> tokenProvider) {
    this.stringProvider = stringProvider;
    this.localeProvider = localeProvider;
    this.applicationProvider = applicationProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public DeviceInfo get() {
    return provideConfig(stringProvider, localeProvider, applicationProvider, tokenProvider);
  }

  public static ConfigFactory create(Provider<String> stringProvider,
      Provider<Locale> localeProvider, Provider<Application> applicationProvider,
      Provider<String> tokenProvider) {
    return new ConfigFactory(stringProvider, localeProvider, applicationProvider, tokenProvider);
  }

  public static DeviceInfo provideConfig(Provider<String> stringProvider,
      Provider<Locale> localeProvider, Provider<Application> applicationProvider,
      Provider<String> tokenProvider) {
    // The locale provider is passed as is so DeviceInfo can read the locale later; the other three
    // are resolved once, at construction.
    return new DeviceInfo(stringProvider.get(), localeProvider, applicationProvider.get(),
        tokenProvider.get());
  }
}
