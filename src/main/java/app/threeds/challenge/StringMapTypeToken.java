/*
 * Gson type token for Map<String, String> that contentsMatch uses; its argument is ignored.
 */
package app.threeds.challenge;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class StringMapTypeToken extends TypeToken<Map<String, String>> {

  public StringMapTypeToken(ChallengeSession challengeSession) {
  }
}
