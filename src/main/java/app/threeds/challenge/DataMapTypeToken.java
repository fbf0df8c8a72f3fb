package app.threeds.challenge;

import java.util.Map;

/**
 * Subclass that fixes the type argument to Map<String, Object> for the data field of
 * ProtocolMessage2.
 */
public class DataMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
    public DataMapTypeToken(ProtocolMessage2.ProtocolMessageDeserializer deserializer) {
    }
}
