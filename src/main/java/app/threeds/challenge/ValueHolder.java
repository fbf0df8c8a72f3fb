/*
 * Single-method interface for anything that exposes one value as an Object.
 */
package app.threeds.challenge;

public interface ValueHolder {
    Object getValue();
}
