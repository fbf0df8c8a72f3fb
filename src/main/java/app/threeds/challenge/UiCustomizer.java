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

    /**
     * Styles views from an optional customization. A null customization makes every customize
     * method a no-op.
     */
    public final Logger log = new Logger(UiCustomizer.class);

    public Context context;
    public n.a.a.a.n.g_2 uiCustomization;
    public n.a.a.a.n.d_2 labelCustomization;
    public n.a.a.a.n.e_2 textFieldCustomization;
    public n.a.a.a.n.f_2 toolbarCustomization;
    public Integer themeResId;

    public UiCustomizer(Context context, n.a.a.a.n.g_2 uiCustomization) {
        this.context = context;
        // When null, all customization fields stay null, and each method returns early on its own
        // null check.
        if (uiCustomization != null) {
            this.uiCustomization = uiCustomization;
            this.labelCustomization = uiCustomization.b();
            this.textFieldCustomization = uiCustomization.c();
            this.toolbarCustomization = uiCustomization.e();
            this.themeResId = uiCustomization.d();
        }
    }

    /**
     * The method is used to customize certain button by replacing its style with custom one
     *
     * @param button     a button to customize
     * @param buttonType type of the button to customize
     */
    public void customizeButton(android.widget.Button button, n.a.a.a.n.b_2 buttonType) {
        // A button type with no customization keeps its layout style untouched.
        if (uiCustomization == null) {
            return;
        }
        n.a.a.a.n.a_2 buttonCustomization = uiCustomization.a(buttonType);
        if (buttonCustomization != null) {
            // A non-zero background resource takes precedence; shape, corner radius and color are
            // then ignored.
            if (buttonCustomization instanceof BackgroundButtonCustomization
                    && ((BackgroundButtonCustomization) buttonCustomization).getBackgroundResource() != 0) {
                Drawable icon = resolveDrawable(((BackgroundButtonCustomization) buttonCustomization).getBackgroundResource());
                button.setBackground(icon);
            } else if (buttonCustomization.e() != 0 || buttonCustomization.d() != null) {
                Drawable drawable;
                GradientDrawable shape = new GradientDrawable();
                drawable = shape;
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.TRANSPARENT);
                if (buttonCustomization.d() != null) {
                    applyColor(buttonCustomization.d(), shape);
                }
                if (buttonCustomization.e() != 0) {
                    shape.setCornerRadius(buttonCustomization.e());
                }
                button.setBackground(drawable);
            }
            if (buttonCustomization.b() != null) {
                applyFont(buttonCustomization.b(), button);
            }
            if (buttonCustomization.a() != null) {
                applyTextColor(buttonCustomization.a(), button);
            }
            // Zero means "not set", so a text size of 0 can never be applied.
            if (buttonCustomization.c() != 0) {
                button.setTextSize(buttonCustomization.c());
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
        if (textFieldCustomization.c() != 0) {
            textFieldView.setTextSize(textFieldCustomization.c());
        }
        if (textFieldCustomization.a() != null) {
            applyTextColor(textFieldCustomization.a(), textFieldView);
        }
        if (textFieldCustomization.b() != null) {
            applyFont(textFieldCustomization.b(), textFieldView);
        }
        Drawable drawable;
        if (textFieldCustomization instanceof BackgroundTextBoxCustomization
                && ((BackgroundTextBoxCustomization) textFieldCustomization).getBackgroundResource() != 0) {
            int icon = ((BackgroundTextBoxCustomization) textFieldCustomization).getBackgroundResource();
            drawable = resolveDrawable(icon);
        } else if (textFieldCustomization.f() != 0 || textFieldCustomization.e() != 0 || textFieldCustomization.d() != null) {
            GradientDrawable shape = new GradientDrawable();
            drawable = shape;
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.TRANSPARENT);
            // Black is the stroke color when a width or radius is set without a color.
            String strokeColor = "#000000";
            if (textFieldCustomization.d() != null) {
                strokeColor = textFieldCustomization.d();
            }
            // The stroke width may be 0 here when only a color or radius was given.
            shape.setStroke(textFieldCustomization.e(), Color.parseColor(strokeColor));
            if (textFieldCustomization.f() != 0) {
                shape.setCornerRadius(textFieldCustomization.f());
            }
        } else {
            // With nothing background-related configured, the field keeps its existing background.
            return;
        }
        textFieldView.setBackground(drawable);
    }

    public void customizeLabel(TextView label) {
        if (labelCustomization == null) {
            return;
        }
        if (labelCustomization.e() != null) {
            applyFont(labelCustomization.e(), label);
        }
        if (labelCustomization.d() != null) {
            applyTextColor(labelCustomization.d(), label);
        }
        if (labelCustomization.f() != 0) {
            label.setTextSize(labelCustomization.f());
        }
        if (labelCustomization instanceof BackgroundLabelCustomization) {
            final int background = ((BackgroundLabelCustomization) labelCustomization).getBackgroundResource();
            if (background != 0) {
                label.setBackground(resolveDrawable(background));
            }
        }
    }

    /**
     * force=true overrides attributes already defined in the activity theme.
     */
    public void applyTheme(b.b.k.c_2 activity) {
        if (themeResId != null) {
            activity.getTheme().applyStyle(themeResId, true);
        }
    }

    public void customizeChallengeScreen(ChallengeFlowActivity activity) {
        // Every toolbar property is optional; only non-null or non-zero values are applied.
        if (toolbarCustomization != null) {
            TextView titleView = activity.getTitleView();
            Button cancelButton = activity.cancelButton;
            if (toolbarCustomization.d() != null) {
                ColorDrawable toolbarDrawable = new ColorDrawable(Color.parseColor(toolbarCustomization.d()));
                activity.j0().r(toolbarDrawable);
            }

            if (toolbarCustomization.f() != null) {
                titleView.setText(toolbarCustomization.f());
            }

            if (toolbarCustomization.e() != null) {
                cancelButton.setText(toolbarCustomization.e());
            }

            if (toolbarCustomization.a() != null) {
                applyTextColor(toolbarCustomization.a(), titleView);
            }

            if (toolbarCustomization.b() != null) {
                applyFont(toolbarCustomization.b(), titleView);
            }

            if (toolbarCustomization.c() != 0) {
                titleView.setTextSize(toolbarCustomization.c());
            }
        }

    }

    public void applyColor(String color, GradientDrawable drawable) {
        drawable.setColor(Color.parseColor(color));
    }

    public void applyTextColor(String textColor, TextView textView) {
        textView.setTextColor(Color.parseColor(textColor));
    }

    /**
     * Reads the private Typeface field sSystemFontMap by reflection. A name found there is treated
     * as a system font; any other name is loaded from assets.
     */
    public void applyFont(String font, TextView textView) {
        try {
            Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            Field staticField = Typeface.class.getDeclaredField("sSystemFontMap");
            staticField.setAccessible(true);
            @SuppressWarnings("unchecked") Map<String, Typeface> systemFontMap = (Map<String, Typeface>) staticField.get(typeface);
            if (systemFontMap != null && systemFontMap.keySet().contains(font)) {
                typeface = Typeface.create(font, Typeface.NORMAL);
                textView.setTypeface(typeface);
            } else {
                loadFontFromAssets(font, textView);
            }
        } catch (NoSuchFieldException e) {
            log.error("Looks like android implementation was changed", e);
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
            Typeface customFont = Typeface.createFromAsset(assets, font);
            if (customFont != null) {
                textView.setTypeface(customFont);
            }
        } catch (Exception e) {
            log.error("Invalid path to font in assets was given", e);
        }
    }

    /**
     * Reads labelCustomization's b/a/c values, whereas customizeLabel reads e/d/f, so headings and
     * labels are styled from different values.
     */
    public void customizeHeading(TextView headingView) {
        if (labelCustomization == null) {
            return;
        }
        if (labelCustomization.b() != null) {
            applyFont(labelCustomization.b(), headingView);
        }
        if (labelCustomization.a() != null) {
            applyTextColor(labelCustomization.a(), headingView);
        }
        if (labelCustomization.c() != 0) {
            headingView.setTextSize(labelCustomization.c());
        }

        if (labelCustomization instanceof BackgroundLabelCustomization) {
            final int background = ((BackgroundLabelCustomization) labelCustomization).getBackgroundResource();
            if (background != 0) {
                headingView.setBackground(resolveDrawable(background));
            }
        }
    }

    /**
     * Context.getDrawable exists only from API 21; older devices use the deprecated
     * Resources.getDrawable.
     */
    public Drawable resolveDrawable(int resourceId) {
        Drawable icon;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            icon = context.getResources().getDrawable(resourceId);
        } else {
            icon = context.getDrawable(resourceId);
        }
        return icon;
    }

}
