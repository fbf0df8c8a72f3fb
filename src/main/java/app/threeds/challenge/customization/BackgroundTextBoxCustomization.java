package app.threeds.challenge.customization;

import threeds.sdk.spec.api.customization.TextBoxCustomization;

/**
 * A TextBoxCustomization that may also carry a drawable resource as its background; 0 means none.
 */
public class BackgroundTextBoxCustomization extends TextBoxCustomization {

    private int backgroundResource;

    public int getBackgroundResource() {
        return backgroundResource;
    }
}
