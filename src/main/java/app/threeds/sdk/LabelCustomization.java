/*
 * Wraps a spec label customization; a null argument is rejected, first by the superclass
 * constructor.
 */
package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class LabelCustomization extends Customization {

    public LabelCustomization(threeds.sdk.spec.api.customization.LabelCustomization labelCustomization) {
        super(labelCustomization);
        Intrinsics.checkParameterIsNotNull(labelCustomization, "labelCustomization");
        HeadingScope scope = HeadingScope.ALL;
    }
}
