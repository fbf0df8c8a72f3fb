package app.threeds.challenge;

import com.google.gson.reflect.TypeToken;

final class AuthTypeToken extends TypeToken<threeds.sdk.spec.api.customization.ButtonCustomization> {
}
