package app.threeds.challenge;

import java.util.List;

/**
 * Captures List<ProtocolMessage2> for deserializing the messageExtension array of
 * ChallengeResponse.
 */
public class MessageExtensionListTypeToken extends c.d.d.z.a_2<List<ProtocolMessage2>> {
    public MessageExtensionListTypeToken(ChallengeResponse.Deserializer deserializer) {}
}
