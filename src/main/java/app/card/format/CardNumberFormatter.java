/*
 * Formats raw card-number input for display by grouping digits according to the current brand.
 * scrub rebuilds the text from proposed alone and ignores current. brand, set through setBrand,
 * decides both where spaces go and where input is cut off.
 */
package app.card.format;

import app.di.CardUtils;
import card.brand.CardBrand;
import kotlin.jvm.internal.Intrinsics;

public final class CardNumberFormatter implements InputScrubber {

    public CardBrand brand = CardBrand.UNKNOWN;

    // Keeps only digits, inserts group separators and stops at the brand's maximum length.
    @Override
    public String scrub(String current, String proposed) {
        Intrinsics.checkParameterIsNotNull(current, "current");
        Intrinsics.checkParameterIsNotNull(proposed, "proposed");
        StringBuilder stringBuilder = new StringBuilder();

        int count = proposed.length();
        int progress = 0;

        for (int index = 0; index < count; index++) {
            char character = proposed.charAt(index);
            if (Character.isDigit(character)) {
                if (this.shouldInsertSpace(progress)) {
                    stringBuilder.append(' ');
                }

                stringBuilder.append(character);
                progress++;
            }

            // progress counts digits only, so spaces and skipped characters never shift the limit.
            // The check runs after every character and drops the rest of the input once
            // CardUtils.isMaxLength is true.
            if (CardUtils.isMaxLength(brand, progress)) {
                break;
            }
        }

        String formattedInput = stringBuilder.toString();
        Intrinsics.checkExpressionValueIsNotNull(formattedInput, "StringBuilder().apply {\n…\n      }\n    }.toString()");
        return formattedInput;
    }


    /**
     * i is the number of digits already placed. With no cut-off, an Amex-style number
     * 378282246310005 becomes 3782 822463 10005, and any other brand 4111111111111111 becomes 4111
     * 1111 1111 1111.
     */
    public final boolean shouldInsertSpace(int i) {
        boolean shouldInsert;

        switch (brand) {
            case AMERICAN_EXPRESS:
            case DISCOVER_DINERS:
                shouldInsert = i == 4 || i == 10;
                break;
            default:
                shouldInsert = i > 0 && i % 4 == 0;
        }

        return shouldInsert;
    }

    public final void setBrand(CardBrand brand) {
        Intrinsics.checkParameterIsNotNull(brand, "<set-?>");
        this.brand = brand;
    }
}
