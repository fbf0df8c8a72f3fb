package app.threeds.challenge.customization;

import threeds.sdk.spec.api.customization.ButtonCustomization;

/**
 * A ButtonCustomization that may also carry a drawable resource as its background; 0 means none.
 */
public class BackgroundButtonCustomization extends ButtonCustomization {

    private int backgroundResource;

    public int getBackgroundResource() {
        return backgroundResource;
    }
}
