package payments;

/**
 * An amount in the smallest unit of its currency (cents for USD).
 */
public final class Money {
    private final int amount;
    private final CurrencyCode currency;

    public Money(int amount, CurrencyCode currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public int getAmount() {
        return amount;
    }

    public CurrencyCode getCurrency() {
        return currency;
    }
}
