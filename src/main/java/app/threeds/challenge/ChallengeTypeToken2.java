package app.threeds.challenge;

import app.threeds.challenge.model.ChallengeData;

import com.google.gson.reflect.TypeToken;

final class ChallengeTypeToken2 extends TypeToken<ChallengeData> {
}
