/*
 * Supplies the events base URL from BaseUrlModule as a Provider through one shared instance.
 * get(), provideString() and provideNonNullString() all end in the same checked read.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EventsBaseUrlFactory implements Provider<String> {
  /**
   * The factory holds no state, so create() always returns this single instance.
   */
  public static final EventsBaseUrlFactory INSTANCE = new EventsBaseUrlFactory();

  @Override
  public String get() {
    return provideString();
  }

  public static EventsBaseUrlFactory create() {
    return INSTANCE;
  }

  public static String provideString() {
    return provideNonNullString();
  }

  public static String provideNonNullString() {
    String value = BaseUrlModule.eventsBaseUrl();
    // A null from BaseUrlModule throws NullPointerException, so consumers never receive null.
    Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
