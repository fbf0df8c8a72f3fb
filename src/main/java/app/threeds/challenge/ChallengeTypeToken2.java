package app.threeds.challenge;

import app.threeds.challenge.customization.BackgroundButtonCustomization;

import com.google.gson.reflect.TypeToken;

final class ChallengeTypeToken2 extends TypeToken<BackgroundButtonCustomization> {
}
