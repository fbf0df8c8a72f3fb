package app.threeds.challenge;

/**
 * Captures ChallengeResponse as the target type when C_RES messages are dispatched.
 */
public class ChallengeResponseTypeToken extends c.d.d.z.a_2<ChallengeResponse> {
    public ChallengeResponseTypeToken(ProtocolMessage.Deserializer deserializer) {}
}
