/*
 * Stand-in for the EMV 3DS SDK API "LabelCustomization" class (not served by any registry).
 */
package threeds.sdk.spec.api.customization;

public class LabelCustomization extends Customization {

    private String headingTextColor;
    private String headingTextFontName;
    private int headingTextFontSize;

    public String getHeadingTextColor() {
        return headingTextColor;
    }

    public String getHeadingTextFontName() {
        return headingTextFontName;
    }

    public int getHeadingTextFontSize() {
        return headingTextFontSize;
    }
}
