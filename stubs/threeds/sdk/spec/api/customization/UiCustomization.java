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
    private Integer timeout;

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

    /** The int slot the host sets through setTimeout; the challenge screen applies it as its theme style. */
    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }
}
