/*
 * Applies an InputScrubber to a TextView after each edit. It replaces the text when the scrubber's
 * result differs and keeps the accepted text as the current value for the next scrub.
 */
package app.card.format;

import android.text.Editable;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrubbingTextWatcher extends EmptyTextWatcher {

    public final InputScrubber strategy;
    public final TextView view;
    public String currentValue;
    // Guards against re-entry while the editable is being replaced.
    public boolean isProcessing;

    public ScrubbingTextWatcher(InputScrubber scrubber, TextView view) {
        super();
        Intrinsics.checkParameterIsNotNull(scrubber, "scrubber");
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.strategy = scrubber;
        this.view = view;
        currentValue = "";
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkParameterIsNotNull(editable, "editable");
        if (isProcessing) {
            return;
        }

        isProcessing = true;
        String updatedValue = strategy.scrub(currentValue, editable.toString());
        // Replacing only when the text differs avoids an extra edit when the text is already
        // acceptable.
        if (!Intrinsics.areEqual(editable.toString(), updatedValue)) {
            editable.replace(0, editable.length(), updatedValue);
        }

        // Read back from the view after the replace so it matches what is shown; before the first
        // edit it is the empty string.
        this.currentValue = view.getText().toString();
        this.isProcessing = false;
    }
}
