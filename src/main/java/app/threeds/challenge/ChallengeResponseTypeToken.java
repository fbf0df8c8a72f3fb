/*
 * Captures the ChallengeResponse type so ProtocolMessage.Deserializer can route C_RES messages to
 * the registered ChallengeResponse deserializer.
 */
package app.threeds.challenge;

public class ChallengeResponseTypeToken extends com.google.gson.reflect.TypeToken<ChallengeResponse> {
    public ChallengeResponseTypeToken(ProtocolMessage.Deserializer deserializer) {}
}
