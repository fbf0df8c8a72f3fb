package app.threeds.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarCustomization extends Customization {

    public final n.a.a.a.n.f_2 toolbar;

    public ToolbarCustomization(n.a.a.a.n.f_2 toolbarCustomization) {
        super(toolbarCustomization);
        Intrinsics.checkParameterIsNotNull(toolbarCustomization, "toolbarCustomization");
        this.toolbar = toolbarCustomization;
    }

    /**
     * A null or empty title is ignored and the toolbar is left untouched.
     */
    public final void setTitle(String str) {
        if (str != null && str.length() != 0) {
            this.toolbar.g(str);
        }
    }
}
