/*
 * Fills two parallel ordinal tables for ServerConfig.Environment with the same case numbers:
 * PRODUCTION to 1, SANDBOX to 2, STAGING to 3.
 */
package app.di;

/**
 * Ordinal lookup tables for switching over {@link ServerConfig.Environment}.
 */
public final class EnvironmentMapping {
  public static final int[] $SwitchMap$app$di$ServerConfig$Environment =
      new int[ServerConfig.Environment.values().length];
  /**
   * Declared without an initializer. The static block assigns it once, after the first table is
   * filled, as a static final field requires.
   */
  public static final int[] $SwitchMap$app$di$ServerConfig$Environment$;

  static {
    // Each constant is read once into a local and reused for both tables.
    ServerConfig.Environment production = ServerConfig.Environment.PRODUCTION;
    $SwitchMap$app$di$ServerConfig$Environment[production.ordinal()] = 1;
    ServerConfig.Environment sandbox = ServerConfig.Environment.SANDBOX;
    $SwitchMap$app$di$ServerConfig$Environment[sandbox.ordinal()] = 2;
    ServerConfig.Environment staging = ServerConfig.Environment.STAGING;
    $SwitchMap$app$di$ServerConfig$Environment[staging.ordinal()] = 3;
    // Any environment not set below keeps 0 in both tables.
    $SwitchMap$app$di$ServerConfig$Environment$ = new int[ServerConfig.Environment.values().length];
    $SwitchMap$app$di$ServerConfig$Environment$[production.ordinal()] = 1;
    $SwitchMap$app$di$ServerConfig$Environment$[sandbox.ordinal()] = 2;
    $SwitchMap$app$di$ServerConfig$Environment$[staging.ordinal()] = 3;
  }
}
