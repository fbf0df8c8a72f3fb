/*
 * Makes deep copies of UI customization objects by round-tripping each part through Gson JSON.
 * copyUiCustomization copies the label part, the text box part, the part for each ButtonType and
 * the toolbar part, skipping whichever of these the origin leaves null, and it carries the theme
 * resource id over as is. The label, text box and button copiers choose their deserialization type
 * token according to whether the origin is the matching Background subclass.
 */
package app.threeds.challenge;

import app.threeds.challenge.customization.BackgroundButtonCustomization;
import app.threeds.challenge.customization.BackgroundLabelCustomization;
import app.threeds.challenge.customization.BackgroundTextBoxCustomization;

import com.google.gson.Gson;

import threeds.sdk.spec.api.customization.ButtonCustomization;
import threeds.sdk.spec.api.customization.ButtonType;
import threeds.sdk.spec.api.customization.LabelCustomization;
import threeds.sdk.spec.api.customization.TextBoxCustomization;
import threeds.sdk.spec.api.customization.ToolbarCustomization;
import threeds.sdk.spec.api.customization.UiCustomization;

/**
 * Helper class to copy UI customization instances.
 */
public final class CustomizationCopier {

    public static UiCustomization copyUiCustomization(UiCustomization origin) {
        // Parts that are null in the origin keep whatever a fresh UiCustomization holds.
        UiCustomization result = new UiCustomization();
        LabelCustomization origLabel = origin.getLabelCustomization();
        if (origLabel != null) {
            result.setLabelCustomization(copyLabelCustomization(origLabel));
        }
        TextBoxCustomization origTextBox = origin.getTextBoxCustomization();
        if (origTextBox != null) {
            result.setTextBoxCustomization(copyTextFieldCustomization(origTextBox));
        }
        // Every ButtonType is looked up, so a customization stored under any type is copied, and
        // types without one are skipped.
        for (ButtonType type : ButtonType.values()) { // iterate over all possible button types
            ButtonCustomization buttonCustomization = origin.getButtonCustomization(type);
            if (buttonCustomization != null) {
                result.setButtonCustomization(copyButtonCustomization(buttonCustomization), type);
            }
        }
        ToolbarCustomization origToolbar = origin.getToolbarCustomization();
        if (origToolbar != null) {
            result.setToolbarCustomization(copyToolbarCustomization(origToolbar));
        }

        if (origin.getThemeResId() != null) {
            result.setThemeResId(origin.getThemeResId());
        }

        return result;
    }

    public static ButtonCustomization copyButtonCustomization(ButtonCustomization origin) {
        Gson gson = new Gson();
        // Serializing and then parsing yields a new object that shares no references with the
        // origin; fields that Gson skips, such as transient ones, are not carried over.
        return (ButtonCustomization) gson.fromJson(gson.toJson(origin),
                (origin instanceof BackgroundButtonCustomization ? new BackgroundButtonTypeToken() : new ButtonTypeToken()).getType());
    }

    public static ToolbarCustomization copyToolbarCustomization(ToolbarCustomization origin) {
        Gson gson = new Gson();
        // Toolbars use a single type token whatever the origin's runtime class.
        return (ToolbarCustomization) gson.fromJson(gson.toJson(origin), new ToolbarTypeToken().getType());
    }

    public static TextBoxCustomization copyTextFieldCustomization(TextBoxCustomization origin) {
        Gson gson = new Gson();
        return (TextBoxCustomization) gson.fromJson(gson.toJson(origin),
                (origin instanceof BackgroundTextBoxCustomization ? new BackgroundTextBoxTypeToken() : new TextBoxTypeToken()).getType());
    }

    public static LabelCustomization copyLabelCustomization(LabelCustomization origin) {
        Gson gson = new Gson();
        return (LabelCustomization) gson.fromJson(gson.toJson(origin),
                (origin instanceof BackgroundLabelCustomization ? new BackgroundLabelTypeToken() : new LabelTypeToken()).getType());
    }

}
