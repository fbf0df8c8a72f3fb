/*
 * Validator that accepts any content and counts the length as valid only when the raw text length,
 * spaces included, equals CardUtils.maxLength for the current brand. The brand is UNKNOWN until
 * setBrand is called.
 */
package app.card.format;

import app.di.CardUtils;
import card.brand.CardBrand;
import kotlin.jvm.internal.Intrinsics;

public final class FixedLengthValidator implements InputValidator {

    public CardBrand brand = CardBrand.UNKNOWN;

    @Override
    public boolean isValid(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        return true;
    }

    @Override
    public boolean hasValidLength(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        return text.length() == CardUtils.maxLength(this.brand);
    }

    public final void setBrand(CardBrand brand) {
        Intrinsics.checkParameterIsNotNull(brand, "<set-?>");
        this.brand = brand;
    }
}
