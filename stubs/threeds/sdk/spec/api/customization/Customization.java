/*
 * Stand-in for the EMV 3DS SDK API "Customization" class (not served by any registry): the text
 * style shared by every customization. Serializable, as it travels in an Intent extra.
 */
package threeds.sdk.spec.api.customization;

import java.io.Serializable;

public class Customization implements Serializable {

    private String textColor;
    private String textFontName;
    private int textFontSize;

    public String getTextColor() {
        return textColor;
    }

    public String getTextFontName() {
        return textFontName;
    }

    public int getTextFontSize() {
        return textFontSize;
    }
}
