package app.di;

import java.util.Locale;

import javax.inject.Provider;

public final class SessionFactory implements Provider<Session> {
  public final Provider<String> stringProvider;

  public final Provider<Locale> localeProvider;

  public SessionFactory(Provider<String> stringProvider, Provider<Locale> localeProvider) {
    this.stringProvider = stringProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public Session get() {
    return provideSession(stringProvider, localeProvider);
  }

  public static SessionFactory create(Provider<String> stringProvider,
      Provider<Locale> localeProvider) {
    return new SessionFactory(stringProvider, localeProvider);
  }

  public static Session provideSession(Provider<String> stringProvider,
      Provider<Locale> localeProvider) {
    return new Session(stringProvider.get(), localeProvider.get());
  }
}
