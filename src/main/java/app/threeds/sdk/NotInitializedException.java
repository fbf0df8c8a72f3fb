/*
 * Unchecked exception signalling that the 3DS service was used before initialization.
 */
package app.threeds.sdk;

public final class NotInitializedException extends RuntimeException { }
