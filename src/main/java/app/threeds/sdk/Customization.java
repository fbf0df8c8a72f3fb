package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

public class Customization {

    /**
     * The argument is only null-checked and not kept. Subclasses hold their own reference if they
     * need one.
     */
    public Customization(n.a.a.a.n.c_2 customization) {
        Intrinsics.checkParameterIsNotNull(customization, "customization");
    }
}
