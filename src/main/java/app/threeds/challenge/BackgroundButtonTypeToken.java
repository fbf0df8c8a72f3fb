/*
 * Gson type token whose generic superclass captures BackgroundButtonCustomization for
 * deserialization.
 */
package app.threeds.challenge;

import app.threeds.challenge.customization.BackgroundButtonCustomization;

import com.google.gson.reflect.TypeToken;

final class BackgroundButtonTypeToken extends TypeToken<BackgroundButtonCustomization> {
}
