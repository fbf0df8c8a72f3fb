/*
 * Wraps a card number string, rejected when null at construction, with equality, hash and toString
 * based on that string alone.
 */
package app.googlepay;

import kotlin.jvm.internal.Intrinsics;

public final class GiftCardDataRequest {
    public final String cardNumber;

    @Override // java.lang.Object
    public int hashCode() {
        // Returns the string's own hash, or 0 for null, which matches equals, since equals
        // compares only this field.
        String str = this.cardNumber;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GiftCardDataRequest) {
                GiftCardDataRequest giftCardDataRequest = (GiftCardDataRequest) other;
                if (Intrinsics.areEqual(this.cardNumber, giftCardDataRequest.cardNumber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * checkParameterIsNotNull throws on a null number before the field is assigned.
     */
    public GiftCardDataRequest(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        this.cardNumber = number;
    }

    @Override // java.lang.Object
    public String toString() {
        return "GiftCardDataRequest(number=" + this.cardNumber + ")";
    }
}
