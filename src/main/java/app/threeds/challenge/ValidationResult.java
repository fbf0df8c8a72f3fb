/*
 * Outcome of a validation: the no-argument constructor means success, while the two-argument one
 * records an error code and a set of error strings and sets success to false.
 */
package app.threeds.challenge;

import java.util.Set;

public final class ValidationResult {

    public boolean success = true;
    public ErrorCode error;
    public Set<String> errors;

    public ValidationResult() {
    }

    public ValidationResult(ErrorCode error, Set<String> errors) {
        this.error = error;
        this.errors = errors;

        this.success = false;
    }

    public boolean isSuccess() {
        return success;
    }

    public ErrorCode getError() {
        return error;
    }

    public Set<String> getErrors() {
        return errors;
    }
}
