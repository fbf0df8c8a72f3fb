package app.threeds.challenge;

import com.google.gson.reflect.TypeToken;

final class ResponseTypeToken extends TypeToken<threeds.sdk.spec.api.customization.TextBoxCustomization> {
}
