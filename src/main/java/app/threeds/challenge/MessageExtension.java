/*
 * Parsed form of a JSON extension object with a name, id, boolean criticality flag and a data map.
 * Deserializer.parse builds it field by field and copies a value only when the JSON element has
 * the expected kind, so a missing or mistyped entry stays null. isInvalid then reports whether any
 * of the four is absent or empty. The static setters assign a field and return the assigned value.
 */
package app.threeds.challenge;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Message with a name, id, criticality flag and data map. Each field declares length bounds
 * through FieldSpec.
 */
public final class MessageExtension {

    @FieldSpec(maxLength = 64, minLength = 1)
    @SerializedName("name")
    public String name;

    @FieldSpec(maxLength = 64, minLength = 1)
    @SerializedName("id")
    public String id;

    /**
     * The 4 to 5 bounds match the text lengths of "true" (4) and "false" (5).
     */
    @FieldSpec(maxLength = 5, minLength = 4, type = DataType.BOOLEAN)
    @SerializedName("criticalityIndicator")
    public Boolean criticalityIndicator;

    @FieldSpec(maxLength = 8059, minLength = 1, type = DataType.OBJECT)
    @SerializedName("data")
    public Map<String, Object> data;

    public static Boolean setCriticalityIndicator(MessageExtension message, Boolean criticalityIndicator) {
        message.criticalityIndicator = criticalityIndicator;
        return criticalityIndicator;
    }

    public static String setName(MessageExtension message, String name) {
        message.name = name;
        return name;
    }

    public static Map setData(MessageExtension message, Map data) {
        message.data = data;
        return data;
    }

    public static String setId(MessageExtension message, String id) {
        message.id = id;
        return id;
    }

    /**
     * True when a part is missing. Example:
     * {"name":"n","id":"1","criticalityIndicator":"true","data":{"k":1}} is invalid, because the
     * flag arrived as a string and parse left it null.
     */
    public boolean isInvalid() {
        return TextUtils.isEmpty(name)
                || TextUtils.isEmpty(id)
                || criticalityIndicator == null
                || data == null
                || data.isEmpty();
    }

    public String getId() {
        return id;
    }

    public Boolean getCriticalityIndicator() {
        return criticalityIndicator;
    }

    public static class Deserializer implements JsonDeserializer<Object> {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parse(json, typeOfT, context);
        }

        public MessageExtension parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            MessageExtension message = new MessageExtension();

            // getAsJsonObject throws IllegalStateException when the element is an array or a
            // primitive, so such input raises an exception rather than returning an empty message.
            JsonObject object = json.getAsJsonObject();

            JsonElement nameElement = object.get("name");
            if (nameElement != null && nameElement.isJsonPrimitive()
                    && nameElement.getAsJsonPrimitive().isString()) {
                setName(message, nameElement.getAsString());
            }

            JsonElement idElement = object.get("id");
            if (idElement != null && idElement.isJsonPrimitive()
                    && idElement.getAsJsonPrimitive().isString()) {
                setId(message, idElement.getAsString());
            }

            JsonElement criticalityIndicatorElement = object.get("criticalityIndicator");
            // Only a real JSON boolean is accepted; the strings "true" and "false" are skipped.
            if (criticalityIndicatorElement != null && criticalityIndicatorElement.isJsonPrimitive()
                    && criticalityIndicatorElement.getAsJsonPrimitive().isBoolean()) {
                setCriticalityIndicator(message, criticalityIndicatorElement.getAsBoolean());
            }

            JsonElement dataElement = object.get("data");
            if (dataElement != null && dataElement.isJsonObject()) {
                // The nested object goes back through the Gson context with the Map<String,
                // Object> type from DataMapTypeToken; an empty object yields an empty map, which
                // isInvalid still rejects.
                setData(message, (Map) context.deserialize(dataElement, new DataMapTypeToken(this).getType()));
            }

            return message;
        }
    }
}
