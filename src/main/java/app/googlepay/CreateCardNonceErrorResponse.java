/*
 * Holds a list of CardNonceError entries, with equality, hash and string form taken from that
 * list.
 */
package app.googlepay;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CreateCardNonceErrorResponse {
  /**
   * Not final and not assigned anywhere in this class, so getErrors returns null until code
   * elsewhere sets it.
   */
  public List<CardNonceError> errors;

  public final List<CardNonceError> getErrors() {
    return this.errors;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof CreateCardNonceErrorResponse)) {
        return false;
      } else {
        CreateCardNonceErrorResponse response = (CreateCardNonceErrorResponse)other;
        if (Intrinsics.areEqual(this.errors, response.errors) == true) {
          return true;
        } else {
          return false;
        }
      }
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    List<CardNonceError> errors = this.errors;
    return errors != null ? errors.hashCode() : 0;
  }

  @Override
  public String toString() {
    return "CreateCardNonceErrorResponse(errors=" + this.errors + ")";
  }
}
