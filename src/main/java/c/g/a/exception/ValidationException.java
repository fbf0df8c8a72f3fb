/*
 * Checked exception with no message, thrown by AbstractMessage.validate.
 */
package c.g.a.exception;

public class ValidationException extends SdkCheckedException {

}
