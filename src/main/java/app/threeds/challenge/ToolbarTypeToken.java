package app.threeds.challenge;

/**
 * Subclass that fixes the type argument to ToolbarCustomization and declares no members.
 */
public final class ToolbarTypeToken extends com.google.gson.reflect.TypeToken<threeds.sdk.spec.api.customization.ToolbarCustomization> {
}
