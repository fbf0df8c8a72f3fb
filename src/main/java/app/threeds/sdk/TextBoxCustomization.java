/*
 * Wraps a spec text box customization; the superclass constructor rejects a null argument before
 * this constructor's own check.
 */
package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class TextBoxCustomization extends Customization {

    public TextBoxCustomization(threeds.sdk.spec.api.customization.TextBoxCustomization textBoxCustomization) {
        super(textBoxCustomization);
        Intrinsics.checkParameterIsNotNull(textBoxCustomization, "textBoxCustomization");
    }
}
