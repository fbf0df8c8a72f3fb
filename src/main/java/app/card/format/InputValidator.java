/*
 * Checks input separately for acceptable content and for acceptable length.
 */
package app.card.format;

public interface InputValidator {
    public boolean isValid(String text);

    public boolean hasValidLength(String text);
}
