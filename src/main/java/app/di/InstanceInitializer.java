package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the {@link GooglePayComponent} when its lazy holder is first read.
 */
public final class InstanceInitializer extends Lambda<GooglePayComponent> implements Function0<GooglePayComponent> {
  public static final InstanceInitializer INSTANCE = new InstanceInitializer();

  public InstanceInitializer() {
    super(0);
  }

  @Override
  public final GooglePayComponent invoke() {
    // Runs only when the lazy holder is first read, so at most once there.
    return GooglePayComponentImpl.builder().build();
  }
}
