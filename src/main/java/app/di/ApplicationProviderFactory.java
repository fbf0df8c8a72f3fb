/*
 * Supplies the Application from ContextUtilsKt.getApplication() as a Provider through one shared
 * instance. get() and both static methods end in the same checked read.
 */
package app.di;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationProviderFactory implements Provider<Application> {
  public static final ApplicationProviderFactory INSTANCE = new ApplicationProviderFactory();

  @Override
  public Application get() {
    return provideApplication();
  }

  public static ApplicationProviderFactory create() {
    return INSTANCE;
  }

  public static Application provideApplication() {
    return provideNonNullApplication();
  }

  public static Application provideNonNullApplication() {
    Application application = ContextUtilsKt.getApplication();
    // A null Application throws NullPointerException with this message, so it never reaches
    // consumers.
    Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
