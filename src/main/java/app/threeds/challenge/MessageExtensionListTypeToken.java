package app.threeds.challenge;

import java.util.List;

/**
 * Captures List<ProtocolMessage2> for deserializing the messageExtension array of
 * ChallengeResponse.
 */
public class MessageExtensionListTypeToken extends com.google.gson.reflect.TypeToken<List<ProtocolMessage2>> {
    public MessageExtensionListTypeToken(ChallengeResponse.Deserializer deserializer) {}
}
