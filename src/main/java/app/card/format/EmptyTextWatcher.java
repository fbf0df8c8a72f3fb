/*
 * TextWatcher base with no-op beforeTextChanged and onTextChanged, leaving afterTextChanged to
 * subclasses; both no-ops still throw on a null CharSequence.
 */
package app.card.format;

import android.text.TextWatcher;
import kotlin.jvm.internal.Intrinsics;

public abstract class EmptyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkParameterIsNotNull(s, "s");

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }
}
