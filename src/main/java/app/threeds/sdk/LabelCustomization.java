package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class LabelCustomization extends Customization {

    /**
     * The parent constructor rejects null before this check runs.
     */
    public LabelCustomization(n.a.a.a.n.d_2 labelCustomization) {
        super(labelCustomization);
        Intrinsics.checkParameterIsNotNull(labelCustomization, "labelCustomization");
        HeadingScope scope = HeadingScope.ALL;
    }
}
