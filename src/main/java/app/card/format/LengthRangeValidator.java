/*
 * Accepts any content; the length is valid from 2 to 13 characters inclusive, so "ab" passes while
 * a single character or 14 characters fail.
 */
package app.card.format;

import kotlin.jvm.internal.Intrinsics;

public final class LengthRangeValidator implements InputValidator {

    @Override
    public boolean isValid(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        return true;
    }

    @Override
    public boolean hasValidLength(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");

        int length = text.length();
        return 2 <= length && 13 >= length;
    }
}
