package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class TextBoxCustomization extends Customization {

    /**
     * The parent constructor rejects null before this check runs.
     */
    public TextBoxCustomization(n.a.a.a.n.e_2 textBoxCustomization) {
        super(textBoxCustomization);
        Intrinsics.checkParameterIsNotNull(textBoxCustomization, "textBoxCustomization");
    }
}
