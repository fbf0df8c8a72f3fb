package app.threeds.challenge;

import java.util.Map;

/**
 * Subclass that fixes the type argument to Map<String, Object> for the data field of
 * MessageExtension.
 */
public class DataMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
    public DataMapTypeToken(MessageExtension.Deserializer deserializer) {
    }
}
