/*
 * Wraps a spec toolbar customization and keeps a reference to it so the header text can be set
 * later.
 */
package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarCustomization extends Customization {

    public final threeds.sdk.spec.api.customization.ToolbarCustomization toolbar;

    public ToolbarCustomization(threeds.sdk.spec.api.customization.ToolbarCustomization toolbarCustomization) {
        super(toolbarCustomization);
        Intrinsics.checkParameterIsNotNull(toolbarCustomization, "toolbarCustomization");
        this.toolbar = toolbarCustomization;
    }

    public final void setTitle(String str) {
        // Null or empty titles are ignored, leaving any header text already set.
        if (str != null && str.length() != 0) {
            this.toolbar.setHeaderText(str);
        }
    }
}
