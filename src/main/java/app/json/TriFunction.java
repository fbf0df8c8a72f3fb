package app.json;

/**
 * A two operand function, used as a cross validator (see RuleBuilder#setCrossValidator(TriFunction)).
 *
 * @param <T> The first operand
 * @param <U> The second operand
 * @param <R> The operation result
 */
public interface TriFunction<T, U, R> {
 /**
  * Takes two arguments; the third type parameter is the result type.
  */
 R apply(T item, U subject);
}
