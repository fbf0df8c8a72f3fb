/*
 * Its static initializer creates one Logger when the class is initialized and keeps no reference
 * to it.
 */
package app.threeds.challenge;

public final class LoggerInit {

  static {
    new Logger(LoggerInit.class);
  }
}
