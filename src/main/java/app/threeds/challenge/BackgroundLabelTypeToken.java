package app.threeds.challenge;

/**
 * Captures BackgroundLabelCustomization as a generic type for deserialization.
 */
public final class BackgroundLabelTypeToken extends com.google.gson.reflect.TypeToken<app.threeds.challenge.customization.BackgroundLabelCustomization> {
}
