/*
 * Holds the nonce string and card data from a successful nonce response, compared and hashed by
 * those two fields.
 */
package app.googlepay;

import sqip.internal.CardDataResponse;

import kotlin.jvm.internal.Intrinsics;

public final class CardNonceResponse {
    public CardDataResponse card;
    public String card_nonce;

    public final String getCard_nonce() {
        return this.card_nonce;
    }

    public final CardDataResponse getCard() {
        return this.card;
    }

    @Override // java.lang.Object
    public String toString() {
        return "CreateCardNonceSuccessResponse(card_nonce=" + this.card_nonce + ", card=" + this.card + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Computes hash(card_nonce)*31 + hash(card), with null counting as 0, so a response with
        // both fields null hashes to 0.
        String str = this.card_nonce;
        int hashCode  = 0;
        int hashCode2 = (str != null ? str.hashCode() : 0) * 31;
        CardDataResponse cardDataResponse = this.card;
        if (cardDataResponse != null) {
            hashCode = cardDataResponse.hashCode();
        }
        return hashCode2 + hashCode;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        // Identity short-circuits. Otherwise another CardNonceResponse is equal when both fields
        // match under null-safe areEqual, so two instances with both fields null are equal.
        if (this != other) {
            if (other instanceof CardNonceResponse) {
                CardNonceResponse cardNonceResponse = (CardNonceResponse) other;
                if (Intrinsics.areEqual(this.card_nonce, cardNonceResponse.card_nonce) && Intrinsics.areEqual(this.card, cardNonceResponse.card)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
