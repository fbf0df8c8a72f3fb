package sqip.internal;

/** The card of a card-nonce reply, as the server sends it. */
public final class CardDataResponse {
    public String card_type;
    public String last_4;
    public int exp_month;
    public int exp_year;
    public String billing_postal_code;
    public String brand;
    public String category;
}
