/*
 * Returns the given title unchanged after a Kotlin null check that throws on null.
 */
package app.googlepay;

import kotlin.jvm.internal.Intrinsics;

public final class TitleKt {
    public static final CharSequence checkTitle(CharSequence charSequence) {
        Intrinsics.checkParameterIsNotNull(charSequence, "title");
        return charSequence;
    }
}
