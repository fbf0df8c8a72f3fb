/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body, so a subclass
 * overrides only the lifecycle events it needs.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * No-op [ActivityLifecycleCallbacks] to provide default implementation.
 */
public class EmptyActivityCallbacks implements Application.ActivityLifecycleCallbacks {
  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityResumed(Activity activity) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}

  /**
   * Nothing is written to outState, so nothing is restored from it later.
   */
  @Override
  public void onActivitySaveInstanceState(
    Activity activity,
    Bundle outState
  ) {
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityCreated(
    Activity activity,
    Bundle savedInstanceState
  ) {
  }
}
