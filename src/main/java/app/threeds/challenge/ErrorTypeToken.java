/*
 * Captures the ErrorResponse type so ProtocolMessage.Deserializer can route ERROR messages to the
 * registered ErrorResponse deserializer.
 */
package app.threeds.challenge;

public class ErrorTypeToken extends com.google.gson.reflect.TypeToken<ErrorResponse> {
    public ErrorTypeToken(ProtocolMessage.Deserializer deserializer) {}
}
