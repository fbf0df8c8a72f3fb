/*
 * A Gson type token that fixes the type to TextBoxCustomization.
 */
package app.threeds.challenge;

import com.google.gson.reflect.TypeToken;

final class TextBoxTypeToken extends TypeToken<threeds.sdk.spec.api.customization.TextBoxCustomization> {
}
