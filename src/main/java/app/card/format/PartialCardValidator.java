/*
 * Validates card-number text against the current brand after stripping non-digits.
 */
package app.card.format;

import app.di.CardUtils;
import card.brand.CardBrand;
import kotlin.jvm.internal.Intrinsics;

public final class PartialCardValidator implements InputValidator {

    public CardBrand brand = CardBrand.UNKNOWN;

    @Override
    public boolean isValid(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        // With the UNKNOWN brand any content passes, because the fallback below accepts it when
        // the number check fails.
        if (brand.isValidNumber(CardUtils.stripNonDigits(text))) {
            return true;
        }

        return brand == CardBrand.UNKNOWN;
    }

    @Override
    public boolean hasValidLength(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        // Length is judged on the digit count only, so separators added by formatting are not
        // counted.
        return brand.isValidLength(CardUtils.stripNonDigits(text).length());
    }

    public final void setBrand(CardBrand brand) {
        Intrinsics.checkParameterIsNotNull(brand, "<set-?>");
        this.brand = brand;
    }
}
