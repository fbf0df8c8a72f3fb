package app.buyer.verification.model;

import payments.CheckoutDetails;
import payments.Money;

/**
 * What is verified: the buyer's checkout details and, for a charge, its amount (null for a store).
 */
public final class PaymentDetails {
    public final CheckoutDetails checkoutDetails;
    public final Money amount;
    public final String type;

    public PaymentDetails(CheckoutDetails checkoutDetails, Money amount, String type) {
        this.checkoutDetails = checkoutDetails;
        this.amount = amount;
        this.type = type;
    }

    public enum Type {
        STORE,
        CHARGE
    }
}
