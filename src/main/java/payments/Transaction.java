package payments;

/**
 * What a host asks to verify: the payment source (a card's id), the action on it (a store or a
 * charge), the token of the seller's location and the buyer's checkout details.
 */
public final class Transaction {
    private final String paymentSource;
    private final PaymentSource action;
    private final UniversalTokenSource token;
    private final CheckoutDetails checkoutDetails;

    public Transaction(String paymentSource, PaymentSource action, UniversalTokenSource token,
            CheckoutDetails checkoutDetails) {
        this.paymentSource = paymentSource;
        this.action = action;
        this.token = token;
        this.checkoutDetails = checkoutDetails;
    }

    public String getPaymentSource() {
        return paymentSource;
    }

    public PaymentSource getAction() {
        return action;
    }

    public UniversalTokenSource getToken() {
        return token;
    }

    public CheckoutDetails getCheckoutDetails() {
        return checkoutDetails;
    }
}
