/*
 * Gson type token for Map<String, String>; the constructor argument is ignored.
 */
package app.threeds.challenge;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ResultMapTypeToken extends TypeToken<Map<String, String>> {
  public ResultMapTypeToken(ChallengeSession challengeSession) {

  }
}
