/*
 * Declares an empty final class with no members or behaviour of its own.
 */
package app.threeds.challenge;

public final class Marker {}
