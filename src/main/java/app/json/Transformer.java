package app.json;

/**
 * An input to output *only* function
 *
 * @param <T> Input
 * @param <R> Output
 */
public interface Transformer<T, R> {
 /**
  * Used for value extractors, formatters and ALLOW_EMPTY rule parameters in the spec maps.
  */
 R apply(T t);
}
