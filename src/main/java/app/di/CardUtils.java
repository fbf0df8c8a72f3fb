package app.di;

import card.brand.CardBrand;

/** What the card form's formatters, validators and presenter ask of a brand and of typed text. */
public final class CardUtils {
    /** Whether a card number of this many digits has the brand's full length. */
    public static boolean isMaxLength(CardBrand brand, int length) {
        return length >= brand.length;
    }

    /** The length of the brand's CVV. */
    public static int maxLength(CardBrand brand) {
        return brand.cvvLength;
    }

    public static String stripNonDigits(String text) {
        return text.replaceAll("[^0-9]", "");
    }
}
