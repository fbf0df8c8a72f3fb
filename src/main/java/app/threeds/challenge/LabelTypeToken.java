package app.threeds.challenge;

/**
 * Captures LabelCustomization as a generic type for deserialization.
 */
public final class LabelTypeToken extends com.google.gson.reflect.TypeToken<threeds.sdk.spec.api.customization.LabelCustomization> {
}
