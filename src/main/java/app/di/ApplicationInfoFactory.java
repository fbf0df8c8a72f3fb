/*
 * Supplies an ApplicationInfo for injection from whatever application the given provider returns.
 * get and the static provideApplicationInfo do the same work; the static one serves callers that
 * hold only the provider.
 */
package app.di;

import android.app.Application;

import javax.inject.Provider;

public final class ApplicationInfoFactory implements Provider<ApplicationInfo> {
  public final Provider<Application> applicationProvider;

  public ApplicationInfoFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationInfo get() {
    return provideApplicationInfo(applicationProvider);
  }

  /**
   * Only stores the provider; nothing is read until get is called.
   */
  public static ApplicationInfoFactory create(Provider<Application> applicationProvider) {
    return new ApplicationInfoFactory(applicationProvider);
  }

  public static ApplicationInfo provideApplicationInfo(Provider<Application> applicationProvider) {
    // Each call creates a new ApplicationInfo from the application the provider returns now;
    // nothing is cached.
    return new ApplicationInfo(applicationProvider.get());
  }
}
