/*
 * A single-value source; ValueHolder implements it through getValue.
 */
package app.json;

public interface ValueSupplier {
 Object getValue();
}
