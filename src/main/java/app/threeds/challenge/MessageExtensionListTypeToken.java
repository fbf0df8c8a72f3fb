package app.threeds.challenge;

import java.util.List;

/**
 * Captures List<MessageExtension> for deserializing the messageExtension array of
 * ChallengeResponse.
 */
public class MessageExtensionListTypeToken extends com.google.gson.reflect.TypeToken<List<MessageExtension>> {
    public MessageExtensionListTypeToken(ChallengeResponse.Deserializer deserializer) {}
}
