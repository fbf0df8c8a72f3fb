/*
 * Applies a UiCustomization to Android views on the challenge screens. The constructor caches the
 * label, text box and toolbar parts and the theme id, while buttons are looked up per call. Each
 * customize method returns at once when the part it needs is missing, and properties left null or
 * zero are skipped, so the view keeps its own styling for them. Colours go through
 * Color.parseColor, fonts through applyFont, which falls back to loading from assets, and
 * background resources through resolveDrawable.
 */
package app.threeds.challenge;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.threeds.challenge.customization.BackgroundButtonCustomization;
import app.threeds.challenge.customization.BackgroundLabelCustomization;
import app.threeds.challenge.customization.BackgroundTextBoxCustomization;

import com.privador.android.sdk.ChallengeFlowActivity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A helper class for customizing ui components
 */
public final class UiCustomizer {

    public final Logger log = new Logger(UiCustomizer.class);

    public Context context;
    public threeds.sdk.spec.api.customization.UiCustomization uiCustomization;
    public threeds.sdk.spec.api.customization.LabelCustomization labelCustomization;
    public threeds.sdk.spec.api.customization.TextBoxCustomization textFieldCustomization;
    public threeds.sdk.spec.api.customization.ToolbarCustomization toolbarCustomization;
    public Integer themeResId;

    /**
     * With a null UiCustomization every field stays null, so every customize method and applyTheme
     * then does nothing.
     */
    public UiCustomizer(Context context, threeds.sdk.spec.api.customization.UiCustomization uiCustomization) {
        this.context = context;
        if (uiCustomization != null) {
            this.uiCustomization = uiCustomization;
            this.labelCustomization = uiCustomization.getLabelCustomization();
            this.textFieldCustomization = uiCustomization.getTextBoxCustomization();
            this.toolbarCustomization = uiCustomization.getToolbarCustomization();
            this.themeResId = uiCustomization.getThemeResId();
        }
    }

    /**
     * The method is used to customize certain button by replacing its style with custom one
     *
     * @param button     a button to customize
     * @param buttonType type of the button to customize
     */
    public void customizeButton(android.widget.Button button, threeds.sdk.spec.api.customization.ButtonType buttonType) {
        if (uiCustomization == null) {
            return;
        }
        threeds.sdk.spec.api.customization.ButtonCustomization buttonCustomization = uiCustomization.getButtonCustomization(buttonType);
        if (buttonCustomization != null) {
            // A Background variant with a non-zero resource takes priority: its drawable replaces
            // the background and the corner radius and colour are ignored. Example: a resource of
            // 0 with a radius of 8 falls through to the shape branch.
            if (buttonCustomization instanceof BackgroundButtonCustomization
                    && ((BackgroundButtonCustomization) buttonCustomization).getBackgroundResource() != 0) {
                Drawable icon = resolveDrawable(((BackgroundButtonCustomization) buttonCustomization).getBackgroundResource());
                button.setBackground(icon);
            } else if (buttonCustomization.getCornerRadius() != 0 || buttonCustomization.getBackgroundColor() != null) {
                Drawable drawable;
                GradientDrawable shape = new GradientDrawable();
                drawable = shape;
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.TRANSPARENT);
                if (buttonCustomization.getBackgroundColor() != null) {
                    applyColor(buttonCustomization.getBackgroundColor(), shape);
                }
                if (buttonCustomization.getCornerRadius() != 0) {
                    // GradientDrawable takes the radius in pixels, so a radius of 8 is 8 px
                    // whatever the screen density.
                    shape.setCornerRadius(buttonCustomization.getCornerRadius());
                }
                button.setBackground(drawable);
            }
            // Font, colour and size are applied whichever background branch ran, or when neither
            // ran.
            if (buttonCustomization.getTextFontName() != null) {
                applyFont(buttonCustomization.getTextFontName(), button);
            }
            if (buttonCustomization.getTextColor() != null) {
                applyTextColor(buttonCustomization.getTextColor(), button);
            }
            if (buttonCustomization.getTextFontSize() != 0) {
                // TextView.setTextSize(float) uses scaled pixels, so a size of 16 means 16sp.
                button.setTextSize(buttonCustomization.getTextFontSize());
            }
        }
    }

    /**
     * The method is used to customize all text field by setting custom style
     *
     * @param textFieldView text field for customization
     */
    public void customizeTextField(EditText textFieldView) {
        if (textFieldCustomization == null) {
            return;
        }
        if (textFieldCustomization.getTextFontSize() != 0) {
            textFieldView.setTextSize(textFieldCustomization.getTextFontSize());
        }
        if (textFieldCustomization.getTextColor() != null) {
            applyTextColor(textFieldCustomization.getTextColor(), textFieldView);
        }
        if (textFieldCustomization.getTextFontName() != null) {
            applyFont(textFieldCustomization.getTextFontName(), textFieldView);
        }
        // The background is chosen after the text styling: a Background variant's resource first,
        // then a shape when any of radius, border width or border colour is set; otherwise the
        // method returns and keeps the existing background.
        Drawable drawable;
        if (textFieldCustomization instanceof BackgroundTextBoxCustomization
                && ((BackgroundTextBoxCustomization) textFieldCustomization).getBackgroundResource() != 0) {
            int icon = ((BackgroundTextBoxCustomization) textFieldCustomization).getBackgroundResource();
            drawable = resolveDrawable(icon);
        } else if (textFieldCustomization.getCornerRadius() != 0 || textFieldCustomization.getBorderWidth() != 0 || textFieldCustomization.getBorderColor() != null) {
            GradientDrawable shape = new GradientDrawable();
            drawable = shape;
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.TRANSPARENT);
            // The border defaults to black when radius or width creates the shape without a
            // colour.
            String strokeColor = "#000000";
            if (textFieldCustomization.getBorderColor() != null) {
                strokeColor = textFieldCustomization.getBorderColor();
            }
            // setStroke takes the width in pixels.
            shape.setStroke(textFieldCustomization.getBorderWidth(), Color.parseColor(strokeColor));
            if (textFieldCustomization.getCornerRadius() != 0) {
                shape.setCornerRadius(textFieldCustomization.getCornerRadius());
            }
        } else {
            return;
        }
        textFieldView.setBackground(drawable);
    }

    public void customizeLabel(TextView label) {
        if (labelCustomization == null) {
            return;
        }
        if (labelCustomization.getHeadingTextFontName() != null) {
            applyFont(labelCustomization.getHeadingTextFontName(), label);
        }
        if (labelCustomization.getHeadingTextColor() != null) {
            applyTextColor(labelCustomization.getHeadingTextColor(), label);
        }
        if (labelCustomization.getHeadingTextFontSize() != 0) {
            label.setTextSize(labelCustomization.getHeadingTextFontSize());
        }
        // A Background variant whose resource is 0 keeps the label's current background.
        if (labelCustomization instanceof BackgroundLabelCustomization) {
            final int background = ((BackgroundLabelCustomization) labelCustomization).getBackgroundResource();
            if (background != 0) {
                label.setBackground(resolveDrawable(background));
            }
        }
    }

    public void applyTheme(androidx.appcompat.app.AppCompatActivity activity) {
        if (themeResId != null) {
            // With force set to true, the style replaces attributes that the activity theme
            // already defines.
            activity.getTheme().applyStyle(themeResId, true);
        }
    }

    /**
     * Does nothing without a toolbar part; each toolbar property is applied separately, so a
     * header text with no text colour keeps the title's current colour.
     */
    public void customizeChallengeScreen(ChallengeFlowActivity activity) {
        if (toolbarCustomization != null) {
            TextView titleView = activity.getTitleView();
            Button cancelButton = activity.cancelButton;
            if (toolbarCustomization.getBackgroundColor() != null) {
                // The result of getSupportActionBar() is used directly, so the activity must have
                // a support action bar whenever a toolbar background colour is set.
                ColorDrawable toolbarDrawable = new ColorDrawable(Color.parseColor(toolbarCustomization.getBackgroundColor()));
                activity.getSupportActionBar().setBackgroundDrawable(toolbarDrawable);
            }

            if (toolbarCustomization.getHeaderText() != null) {
                titleView.setText(toolbarCustomization.getHeaderText());
            }

            if (toolbarCustomization.getButtonText() != null) {
                cancelButton.setText(toolbarCustomization.getButtonText());
            }

            if (toolbarCustomization.getTextColor() != null) {
                applyTextColor(toolbarCustomization.getTextColor(), titleView);
            }

            if (toolbarCustomization.getTextFontName() != null) {
                applyFont(toolbarCustomization.getTextFontName(), titleView);
            }

            if (toolbarCustomization.getTextFontSize() != 0) {
                titleView.setTextSize(toolbarCustomization.getTextFontSize());
            }
        }

    }

    public void applyColor(String color, GradientDrawable drawable) {
        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and some colour names; any
        // other string, e.g. "#12345", throws IllegalArgumentException, and no caller in this
        // class catches it.
        drawable.setColor(Color.parseColor(color));
    }

    public void applyTextColor(String textColor, TextView textView) {
        textView.setTextColor(Color.parseColor(textColor));
    }

    /**
     * Reads the private Typeface field sSystemFontMap by reflection. A name found there is treated
     * as a system font; any other name, or any name when the field cannot be read, is loaded from
     * assets.
     */
    public void applyFont(String font, TextView textView) {
        try {
            // Passed only as the receiver for the static field read; Field.get ignores the object
            // for a static field.
            Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            Field staticField = Typeface.class.getDeclaredField("sSystemFontMap");
            staticField.setAccessible(true);
            @SuppressWarnings("unchecked") Map<String, Typeface> systemFontMap = (Map<String, Typeface>) staticField.get(typeface);
            // The name must match a map key exactly, so a difference in case or spacing sends it
            // down the asset path.
            if (systemFontMap != null && systemFontMap.keySet().contains(font)) {
                typeface = Typeface.create(font, Typeface.NORMAL);
                textView.setTypeface(typeface);
            } else {
                loadFontFromAssets(font, textView);
            }
        } catch (NoSuchFieldException e) {
            log.error("Looks like android implementation was changed", e);
            loadFontFromAssets(font, textView);
        } catch (Exception ignored) {
            // try to load font from assets
            loadFontFromAssets(font, textView);
        }
    }

    /**
     * Tries to apply a font from assets. The font name passed as an argument should contain font type
     * and extension. i.e. "CustomFont.ttf"
     *
     * @param font     font type to apply to customized text view
     * @param textView text view to apply a font
     */
    public void loadFontFromAssets(String font, TextView textView) {
        try {
            AssetManager assets = context.getAssets();
            // createFromAsset throws for an asset that is missing or cannot be read; the exception
            // is logged and the view keeps its current typeface.
            Typeface customFont = Typeface.createFromAsset(assets, font);
            if (customFont != null) {
                textView.setTypeface(customFont);
            }
        } catch (Exception e) {
            log.error("Invalid path to font in assets was given", e);
        }
    }

    /**
     * Reads labelCustomization's text values, whereas customizeLabel reads its heading values, so headings and
     * labels are styled from different values.
     */
    public void customizeHeading(TextView headingView) {
        if (labelCustomization == null) {
            return;
        }
        if (labelCustomization.getTextFontName() != null) {
            applyFont(labelCustomization.getTextFontName(), headingView);
        }
        if (labelCustomization.getTextColor() != null) {
            applyTextColor(labelCustomization.getTextColor(), headingView);
        }
        if (labelCustomization.getTextFontSize() != 0) {
            headingView.setTextSize(labelCustomization.getTextFontSize());
        }

        // As in customizeLabel, a Background resource of 0 leaves the view's background unchanged.
        if (labelCustomization instanceof BackgroundLabelCustomization) {
            final int background = ((BackgroundLabelCustomization) labelCustomization).getBackgroundResource();
            if (background != 0) {
                headingView.setBackground(resolveDrawable(background));
            }
        }
    }

    public Drawable resolveDrawable(int resourceId) {
        Drawable icon;
        // Below API 21, Resources.getDrawable is used; from API 21 on, Context.getDrawable
        // resolves the drawable against the context's theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            icon = context.getResources().getDrawable(resourceId);
        } else {
            icon = context.getDrawable(resourceId);
        }
        return icon;
    }

}
