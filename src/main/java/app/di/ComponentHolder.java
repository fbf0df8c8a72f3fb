/*
 * Builds the VerificationComponent from AppComponent on the first getComponent() call and keeps it
 * in a static field until reset().
 */
package app.di;

/**
 * Lazily creates and holds the singleton app component.
 */
public final class ComponentHolder {
  public static VerificationComponent component;

  public static final ComponentHolder INSTANCE = new ComponentHolder();

  public final VerificationComponent getComponent() {
    if (component == null) {
      component = AppComponent.builder().build();
    }
    return component;
  }

  public final void reset() {
    // After this, the next getComponent() call builds a fresh component.
    component = null;
  }
}
