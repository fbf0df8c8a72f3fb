/*
 * Empty class with no fields, methods or constructors of its own.
 */
package app.threeds.challenge;

public class EmptyMarker {
}
