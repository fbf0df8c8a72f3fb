/*
 * Abstract class with no members; subclasses inherit nothing from it.
 */
package c.g.common;

public abstract class Base {
}
