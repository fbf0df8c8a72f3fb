/*
 * Unchecked base exception that carries a message; DuplicateDefinitionException extends it.
 */
package c.g.a.exception;

public class SdkRuntimeException extends RuntimeException {
 public SdkRuntimeException(final String message) {
  super(message);
 }
}
