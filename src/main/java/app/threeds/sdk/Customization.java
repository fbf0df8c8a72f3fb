/*
 * Base of the customization wrappers; its constructor only rejects a null spec customization.
 */
package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

public class Customization {

    public Customization(threeds.sdk.spec.api.customization.Customization customization) {
        Intrinsics.checkParameterIsNotNull(customization, "customization");
    }
}
