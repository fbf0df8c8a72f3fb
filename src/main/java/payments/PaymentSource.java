package payments;

/**
 * What the buyer does with the payment source: stores it for later payments, or is charged an
 * amount.
 */
public abstract class PaymentSource {
    public static final class StorePaymentSource extends PaymentSource {
    }

    public static final class ChargePaymentSource extends PaymentSource {
        private final Money money;

        public ChargePaymentSource(Money money) {
            this.money = money;
        }

        public Money getMoney() {
            return money;
        }
    }
}
