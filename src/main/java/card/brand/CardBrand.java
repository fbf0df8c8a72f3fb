package card.brand;

import java.util.regex.Pattern;

/**
 * The card brands the card form tells apart by a number's first digits, each with the length of its
 * numbers and of its CVV. Gift cards are not told apart by their number here.
 */
public enum CardBrand {
    UNKNOWN(null, 16, 3),
    AMERICAN_EXPRESS("3[47]", 15, 4),
    DISCOVER_DINERS("3(0[0-5]|[689])", 14, 3),
    DISCOVER("6(011|5|4[4-9])", 16, 3),
    JCB("35", 16, 3),
    MASTER_CARD("5[1-5]|2[2-7]", 16, 3),
    SQUARE_GIFT_CARD_V2(null, 16, 3),
    VISA("4", 16, 3);

    private final Pattern prefix;
    public final int length;
    public final int cvvLength;

    CardBrand(String prefix, int length, int cvvLength) {
        this.prefix = prefix == null ? null : Pattern.compile(prefix);
        this.length = length;
        this.cvvLength = cvvLength;
    }

    /** The brand of a number, from its first digits; UNKNOWN until they tell it. */
    public static CardBrand of(String digits) {
        for (CardBrand brand : values()) {
            if (brand.prefix != null && brand.prefix.matcher(digits).lookingAt()) {
                return brand;
            }
        }
        return UNKNOWN;
    }

    public boolean isValidLength(int length) {
        return length == this.length;
    }

    /** A number short of its length may still become valid; a whole one must pass the Luhn check. */
    public boolean isValidNumber(String digits) {
        if (digits.length() < length) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return sum % 10 == 0;
    }
}
