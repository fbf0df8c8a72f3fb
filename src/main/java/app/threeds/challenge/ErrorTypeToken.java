package app.threeds.challenge;

/**
 * Captures ErrorResponse as the target type for ERROR messages.
 */
public class ErrorTypeToken extends c.d.d.z.a_2<ErrorResponse> {
    public ErrorTypeToken(ProtocolMessage.Deserializer deserializer) {}
}
