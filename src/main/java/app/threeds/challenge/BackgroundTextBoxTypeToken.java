package app.threeds.challenge;

/**
 * Captures BackgroundTextBoxCustomization as a generic type for deserialization.
 */
public final class BackgroundTextBoxTypeToken extends com.google.gson.reflect.TypeToken<app.threeds.challenge.customization.BackgroundTextBoxCustomization> {

}
