package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SecretStringProvider implements Provider<String> {
  public static final SecretStringProvider INSTANCE = new SecretStringProvider();

  @Override
  public String get() {
    return provideString();
  }

  /**
   * Stateless; always returns the shared INSTANCE.
   */
  public static SecretStringProvider create() {
    return INSTANCE;
  }

  public static String provideString() {
    return provideNonNullString();
  }

  public static String provideNonNullString() {
    String value = StringModule.secretString();
    // A null from StringModule throws NullPointerException, so consumers never receive null.
    Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
