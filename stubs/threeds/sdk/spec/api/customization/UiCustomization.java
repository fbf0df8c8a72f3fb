/*
 * Stand-in for the EMV 3DS SDK API "UiCustomization" class (not served by any registry): the
 * styles of the challenge screen and its theme. Serializable, as it travels in an Intent extra.
 */
package threeds.sdk.spec.api.customization;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UiCustomization implements Serializable {

    private final Map<ButtonType, ButtonCustomization> buttonCustomizations = new HashMap<>();
    private LabelCustomization labelCustomization;
    private TextBoxCustomization textBoxCustomization;
    private ToolbarCustomization toolbarCustomization;
    private Integer themeResId;

    public ButtonCustomization getButtonCustomization(ButtonType buttonType) {
        return buttonCustomizations.get(buttonType);
    }

    public void setButtonCustomization(ButtonCustomization buttonCustomization, ButtonType buttonType) {
        buttonCustomizations.put(buttonType, buttonCustomization);
    }

    public LabelCustomization getLabelCustomization() {
        return labelCustomization;
    }

    public void setLabelCustomization(LabelCustomization labelCustomization) {
        this.labelCustomization = labelCustomization;
    }

    public TextBoxCustomization getTextBoxCustomization() {
        return textBoxCustomization;
    }

    public void setTextBoxCustomization(TextBoxCustomization textBoxCustomization) {
        this.textBoxCustomization = textBoxCustomization;
    }

    public ToolbarCustomization getToolbarCustomization() {
        return toolbarCustomization;
    }

    public void setToolbarCustomization(ToolbarCustomization toolbarCustomization) {
        this.toolbarCustomization = toolbarCustomization;
    }

    /** The theme style the host sets through setThemeResId; the challenge screen applies it. */
    public Integer getThemeResId() {
        return themeResId;
    }

    public void setThemeResId(Integer themeResId) {
        this.themeResId = themeResId;
    }
}
