/*
 * Stand-in for the EMV 3DS SDK API "ToolbarCustomization" class (not served by any registry).
 */
package threeds.sdk.spec.api.customization;

public class ToolbarCustomization extends Customization {

    private String backgroundColor;
    private String buttonText;
    private String headerText;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }
}
