/*
 * A callback that takes one value of type T and returns nothing.
 */
package app.auth;

public interface ValueSink<T extends Object> {
    void accept(T value);
}
