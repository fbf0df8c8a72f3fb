/*
 * Provides the app's Resources. On each get(), it asks the injected Application provider for the
 * Application and passes it to ContextUtilsKt.getApplicationResources. Unlike the singleton
 * factories, create() makes a new instance each time, because each instance holds its own
 * Application provider.
 */
package app.di;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesProvider implements Provider<Resources> {
  public final Provider<Application> applicationProvider;

  public ResourcesProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provideResources(applicationProvider);
  }

  public static ResourcesProvider create(Provider<Application> applicationProvider) {
    return new ResourcesProvider(applicationProvider);
  }

  public static Resources provideResources(Provider<Application> applicationProvider) {
    // The Application is fetched from the provider on every call, not cached here.
    return provideNonNullResources(applicationProvider.get());
  }

  public static Resources provideNonNullResources(Application application) {
    Resources resources = ContextUtilsKt.getApplicationResources(application);
    // A null Resources throws NullPointerException with this message, so it never reaches
    // consumers.
    Preconditions.checkNotNull(resources, "Cannot return null from a non-@Nullable @Provides method");
    return resources;
  }
}
