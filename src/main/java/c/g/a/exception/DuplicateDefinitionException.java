package c.g.a.exception;

/**
 * Used to indicate duplicate values have been registered via named types
 *
 * @see app.json.NamedType
 */
public class DuplicateDefinitionException extends SdkRuntimeException {
 /**
  * Thrown from NamedType construction, usually during static initialisation, where it surfaces as
  * an ExceptionInInitializerError.
  */
 public DuplicateDefinitionException(final String message) {
  super(message);
 }
}
