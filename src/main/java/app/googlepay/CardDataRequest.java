/*
 * Immutable value holding a card number, expiry month and year, a cvv and an optional billing
 * postal code, with field-wise equals, hashCode and toString.
 */
package app.googlepay;

import kotlin.jvm.internal.Intrinsics;

public final class CardDataRequest {
  public final String number;
  public final int exp_month;
  public final int exp_year;
  public final String cvv;
  public final String billing_postal_code;

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (!(other instanceof CardDataRequest)) {
        return false;
      } else {
        CardDataRequest request = (CardDataRequest)other;
        if (Intrinsics.areEqual(this.number, request.number) && this.exp_month == request.exp_month && this.exp_year == request.exp_year && Intrinsics.areEqual(this.cvv, request.cvv) && Intrinsics.areEqual(this.billing_postal_code, request.billing_postal_code) == true) {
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
    String number = this.number;
    // Multiply-by-31 chain in field order number, exp_month, exp_year, cvv, billing_postal_code.
    // Reordering the steps changes every hash.
    int result = (((number != null ? number.hashCode() : 0) * 31 + this.exp_month) * 31 + this.exp_year) * 31;
    String cvv = this.cvv;
    result = (result + (cvv != null ? cvv.hashCode() : 0)) * 31;
    String billingPostalCode = this.billing_postal_code;
    return result + (billingPostalCode != null ? billingPostalCode.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "CardDataRequest(number=" + this.number + ", exp_month=" + this.exp_month + ", exp_year=" + this.exp_year + ", cvv=" + this.cvv + ", billing_postal_code=" + this.billing_postal_code + ")";
  }

  /**
   * number and cvv are required. billing_postal_code may be null. exp_month and exp_year are not
   * range-checked here.
   */
  public CardDataRequest(String number, int exp_month, int exp_year, String cvv, String billing_postal_code) {
    Intrinsics.checkParameterIsNotNull(number, "number");
    Intrinsics.checkParameterIsNotNull(cvv, "cvv");
    this.number = number;
    this.exp_month = exp_month;
    this.exp_year = exp_year;
    this.cvv = cvv;
    this.billing_postal_code = billing_postal_code;
  }
}
