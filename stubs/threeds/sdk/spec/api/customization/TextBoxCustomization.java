/*
 * Stand-in for the EMV 3DS SDK API "TextBoxCustomization" class (not served by any registry).
 */
package threeds.sdk.spec.api.customization;

public class TextBoxCustomization extends Customization {

    private String borderColor;
    private int borderWidth;
    private int cornerRadius;

    public String getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
