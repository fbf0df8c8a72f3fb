package app.di;

import android.app.Application;

import javax.inject.Provider;

public final class FeatureSessionProvider implements Provider<FeatureSession> {
  public final Provider<Application> applicationProvider;

  public FeatureSessionProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeatureSession get() {
    return provideSession(applicationProvider);
  }

  public static FeatureSessionProvider create(Provider<Application> applicationProvider) {
    return new FeatureSessionProvider(applicationProvider);
  }

  public static FeatureSession provideSession(Provider<Application> applicationProvider) {
    // Each call creates a new FeatureSession from the application the provider returns now;
    // nothing is cached.
    return new FeatureSession(applicationProvider.get());
  }
}
