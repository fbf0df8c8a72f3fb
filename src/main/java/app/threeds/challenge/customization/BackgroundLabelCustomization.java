package app.threeds.challenge.customization;

import threeds.sdk.spec.api.customization.LabelCustomization;

/**
 * A LabelCustomization that may also carry a drawable resource as its background; 0 means none.
 */
public class BackgroundLabelCustomization extends LabelCustomization {

    private int backgroundResource;

    public int getBackgroundResource() {
        return backgroundResource;
    }
}
