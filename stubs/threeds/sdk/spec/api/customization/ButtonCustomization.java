/*
 * Stand-in for the EMV 3DS SDK API "ButtonCustomization" class (not served by any registry).
 */
package threeds.sdk.spec.api.customization;

public class ButtonCustomization extends Customization {

    private String backgroundColor;
    private int cornerRadius;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
