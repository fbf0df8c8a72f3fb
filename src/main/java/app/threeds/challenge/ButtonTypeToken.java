/*
 * Gson type token whose superclass captures ButtonCustomization for deserialization.
 */
package app.threeds.challenge;

import com.google.gson.reflect.TypeToken;

final class ButtonTypeToken extends TypeToken<threeds.sdk.spec.api.customization.ButtonCustomization> {
}
