/*
 * Rejects an edit whole instead of truncating it: a proposed text longer than CardUtils.maxLength
 * for the brand is replaced by the current text, so typing past the limit leaves the field
 * unchanged.
 */
package app.card.format;

import app.di.CardUtils;
import card.brand.CardBrand;
import kotlin.jvm.internal.Intrinsics;

public final class MaxLengthScrubber implements InputScrubber {

    public CardBrand brand = CardBrand.UNKNOWN;

    @Override
    public String scrub(String current, String proposed) {
        Intrinsics.checkParameterIsNotNull(current, "current");
        Intrinsics.checkParameterIsNotNull(proposed, "proposed");
        return proposed.length() <= CardUtils.maxLength(this.brand) ? proposed : current;
    }

    public final void setBrand(CardBrand brand) {
        Intrinsics.checkParameterIsNotNull(brand, "<set-?>");
        this.brand = brand;
    }
}
