/*
 * Turns the JSON text that signature verification returns into the ACS ephemeral key, the SDK
 * ephemeral key and the ACS URL that a challenge needs. parse deserializes the text into a raw Map
 * with Gson, and the constructor turns each nested key object back into JSON text. The three
 * values are then logged, and validate rejects the result if any of them is null or empty. Callers
 * get either a fully populated instance or a RuntimeException with a localized missing-field
 * message.
 */
package app.threeds.challenge;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;

public final class AcsSignedContent {

  public static final Gson gson = new Gson();

  public final String acsEphemPubKey;
  public final String sdkEphemPubKey;
  public final String acsUrl;

  public AcsSignedContent(Map map) {
    // Each key arrives as a nested JSON object, and decodeKey turns it back into JSON text so it
    // can later be compared as a whole map.
    acsEphemPubKey = decodeKey((Map) map.get("acsEphemPubKey"));
    sdkEphemPubKey = decodeKey((Map) map.get("sdkEphemPubKey"));
    // If acsURL is present but is not a JSON string, this cast throws ClassCastException before
    // validate runs.
    acsUrl = (String) map.get("acsURL");
  }

  public static AcsSignedContent parse(Context context, String signedContent) {
    Logger logger = new Logger(AcsSignedContent.class);
    AcsSignedContent content = new AcsSignedContent(new Gson().fromJson(signedContent, Map.class));
    logger.info("AcsSignedContent#acsEphemPubKey: " + content.getAcsEphemPubKey());
    logger.info("AcsSignedContent#sdkEphemPubKey: " + content.getSdkEphemPubKey());
    logger.info("AcsSignedContent#acsUrl: " + content.getAcsUrl());
    content.validate(context);
    return content;
  }

  public String getAcsEphemPubKey() {
    return acsEphemPubKey;
  }

  public String getSdkEphemPubKey() {
    return sdkEphemPubKey;
  }

  public String getAcsUrl() {
    return acsUrl;
  }

  /** A missing key entry stays null, which validate reports. */
  public final String decodeKey(Map keyMap) {
    return keyMap == null ? null : gson.toJson(keyMap);
  }

  /**
   * The checks run in field order, so only the first missing value is reported, and the URL is
   * named by its JSON spelling "acsURL".
   */
  public final void validate(Context context) {
    if (TextUtils.isEmpty(acsEphemPubKey)) {
      throw new RuntimeException(context.getString(StringResources.MISSING_FIELD, "acsEphemPubKey"));
    } else if (TextUtils.isEmpty(sdkEphemPubKey)) {
      throw new RuntimeException(context.getString(StringResources.MISSING_FIELD, "sdkEphemPubKey"));
    } else if (TextUtils.isEmpty(acsUrl)) {
      throw new RuntimeException(context.getString(StringResources.MISSING_FIELD, "acsURL"));
    }
  }
}
