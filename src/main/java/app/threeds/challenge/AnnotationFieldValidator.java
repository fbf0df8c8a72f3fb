/*
 * Checks JSON messages against FieldSpec annotations on a model class and its superclasses,
 * pairing each annotated field with the JSON key named in its SerializedName. validate tests one
 * named key for emptiness, type, pattern and length, and stops at the first failure.
 * collectInvalidFields tests every annotated key for type and length and gathers the keys that
 * fail. parseMap separately records duplicated object keys through a Gson adapter.
 */
package app.threeds.challenge;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class AnnotationFieldValidator {
    public Set<String> errors = new HashSet<>();

    /**
     * Validate JSON map, find duplicated keys.
     */
    public Set<String> parseMap(String json) {
        Type mapType = new MapTypeToken(this).getType();
        DuplicateKeyMapAdapter duplicateKeyMapAdapter = new DuplicateKeyMapAdapter();
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(mapType, duplicateKeyMapAdapter);
        // The parsed map is discarded, and only duplicate names recorded while reading are
        // returned. Nested values other than messageExtension are skipped without being checked.
        gson.create().fromJson(json, mapType);
        return duplicateKeyMapAdapter.duplicateKeys;
    }

    public void recordMissing(String key, String value) {
        if (TextUtils.isEmpty(value))
            errors.add(key);
    }

    /**
     * Obtain all declared fields (including inherited ones).
     * Have to call setAccessible(true) on each field afterwards.
     */
    public List<Field> getAllFields(Class clazz) {
        List<Field> fields = new ArrayList<>();
        collectFields(clazz, fields);
        return fields;
    }

    /**
     * Recurses to the root first, so superclass fields come before subclass fields in accum.
     */
    public final List<Field> collectFields(Class clazz, List<Field> accum) {
        Class superClass = clazz.getSuperclass();
        if (superClass != null)
            collectFields(superClass, accum);
        accum.addAll(Arrays.asList(clazz.getDeclaredFields()));
        return accum;
    }

    public final String valueAsString(JsonElement element) {
        // Strings yield their text without quotes and numbers yield their digits. Arrays, objects
        // and JSON null yield JSON text with brackets included, e.g. [1,2] becomes "[1,2]".
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public Set<String> getErrors() {
        return errors;
    }

    public class DuplicateKeyMapAdapter extends TypeAdapter<Object> {
        /**
         * Shared by top-level keys and messageExtension entries, so a name repeated inside one
         * extension is reported the same way as a repeated top-level key.
         */
        public Set<String> duplicateKeys = new HashSet<>();

        @Override
        public void write(JsonWriter out, Object value) {
            writeMap(out, (Map) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return readMap(in);
        }

        public Map<String, Object> readMap(JsonReader in) throws IOException {
            HashMap<String, Object> map = new HashMap();
            in.beginObject();
            while (in.hasNext()) {
                // read name
                String name = in.nextName();
                putKey(map, name);

                // read value
                if (name.equals("messageExtension")) {
                    // If the value is not an array, beginArray throws IllegalStateException before
                    // consuming it, and skipValue below consumes it instead.
                    try {
                        in.beginArray();
                        while (in.hasNext()) {
                            // Each extension has its own map, so names are compared only within
                            // that one object.
                            HashMap<String, Object> extension = new HashMap();
                            in.beginObject();
                            while (in.hasNext()) {
                                name = in.nextName();
                                putKey(extension, name);
                                in.skipValue();
                            }
                            in.endObject();
                        }
                        in.endArray();
                        continue;
                    } catch (IllegalStateException e) {
                        // discard
                    }
                }
                in.skipValue();
            }
            in.endObject();
            return map;
        }

        public void writeMap(JsonWriter out, Map<String, Object> map) {
        }

        public final void putKey(Map<String, Object> map, String name) {
            // The stored value is only a presence marker; containsKey is what detects the repeat.
            if (map.containsKey(name))
                duplicateKeys.add(name);
            map.put(name, "");
        }
    }

    public final boolean isMissing(JsonObject obj, String name) {
        // True only when the key exists with an empty value; an absent key is not reported here. A
        // string is read without its quotes.
        JsonElement value = obj.get(name);
        // JSON null also counts as missing, but an empty array or object does not, since its text
        // is "[]" or "{}".
        return obj.has(name) &&
                (value.isJsonNull() || TextUtils.isEmpty(value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        ? value.getAsString() : value.toString()));
    }

    public final boolean isUuid(String str) {
        try {
            // UUID.toString gives lowercase canonical text, so uppercase input fails the
            // comparison. A short form that fromString still accepts, like "1-2-3-4-5", also
            // fails, and null or malformed input throws and yields false.
            return UUID.fromString(str).toString().equals(str);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean inRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    public boolean checkLength(JsonElement element, FieldSpec spec) {
        String value = valueAsString(element);
        // symbols counts UTF-16 chars; any other encoding counts bytes in the default charset,
        // UTF-8 on Android, so "é" is 1 symbol but 2 bytes. Both bounds are inclusive.
        int len = spec.encoding() == FieldSpec.Encoding.symbols ?
                value.length() : value.getBytes().length;
        return inRange(len, spec.minLength(), spec.maxLength());
    }

    public final boolean checkType(JsonElement element, FieldSpec spec) {
        if (spec.type() == DataType.STRING || spec.type() == DataType.UUID) {
            // STRING and UUID need a JSON string, so the number 5 fails even though its text is
            // "5"; UUID also has to pass isUuid.
            return !(!element.isJsonPrimitive() || !((JsonPrimitive) element).isString()) &&
                    (spec.type() != DataType.UUID || isUuid(element.getAsString()));
        } else if (spec.type() == DataType.NUMBER) {
            return element.isJsonPrimitive() && ((JsonPrimitive) element).isNumber();
        } else if (spec.type() == DataType.BOOLEAN) {
            return element.isJsonPrimitive() && ((JsonPrimitive) element).isBoolean();
        } else if (spec.type() == DataType.ARRAY) {
            return element.isJsonArray();
        } else if (spec.type() == DataType.OBJECT) {
            return element.isJsonObject();
        } else if (spec.type() == DataType.COMPLEX) {
            // COMPLEX accepts anything, and a type with no branch here returns false.
            return true;
        }

        return false;
    }

    public final boolean isOptionalPresent(FieldSpec spec, JsonElement element) {
        return spec.requirement() != FieldSpec.Requirement.REQUIRED && element != null;
    }

    public final boolean isRequiredPresent(FieldSpec spec, JsonElement element) {
        // A required key present with an empty string is skipped by collectInvalidFields rather
        // than reported.
        return spec.requirement() == FieldSpec.Requirement.REQUIRED && element != null &&
                !TextUtils.isEmpty(
                        element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() ?
                                element.getAsString() :
                                element.toString());
    }

    /**
     * Returns true when name matches no annotated field or when its key is absent from value.
     * Every FieldSpec field must also carry SerializedName, or the key lookup throws.
     */
    public boolean validate(Class clazz, String name, JsonObject value) {
        for (Field f : getAllFields(clazz)) {
            f.setAccessible(true);
            FieldSpec spec = f.getAnnotation(FieldSpec.class);
            if (spec != null) {
                String key = f.getAnnotation(SerializedName.class).value();
                if (key.equals(name)) {
                    // An optional or conditional key that is present but empty fails at once; a
                    // required one with an empty value goes on to the checks below.
                    if ((spec.requirement() == FieldSpec.Requirement.OPTIONAL ||
                            spec.requirement() == FieldSpec.Requirement.CONDITIONAL) &&
                            isMissing(value, key))
                        return false;
                } else
                    continue;

                // The first failure wins, e.g. a UUID field holding 7 fails the type check before
                // pattern or length are looked at.
                JsonElement element = value.get(key);
                if (element != null) {
                    // check type
                    if (!checkType(element, spec))
                        return false;

                    // check pattern
                    if (!matchesPattern(element, spec))
                        return false;

                    // check length
                    if (!checkLength(element, spec))
                        return false;
                }
            }
        }
        return true;
    }

    public final boolean matchesPattern(JsonElement element, FieldSpec spec) {
        String pattern = spec.format();
        // An empty format turns the check off; otherwise String.matches needs the whole text to
        // match, not just a part of it.
        return pattern.equals("") || valueAsString(element).matches(pattern);
    }

    public Set<String> collectInvalidFields(Class clazz, JsonObject obj) {
        Set<String> result = new HashSet<>();

        for (Field f : getAllFields(clazz)) {
            f.setAccessible(true);
            FieldSpec spec = f.getAnnotation(FieldSpec.class);
            if (spec != null) {
                String key = f.getAnnotation(SerializedName.class).value();
                JsonElement el = obj.get(key);
                // Absent keys and empty required keys are skipped, and format patterns are not
                // applied in this method.
                if (!(isOptionalPresent(spec, el) || isRequiredPresent(spec, el)))
                    continue;
                if (!checkType(el, spec) || !checkLength(el, spec))
                    result.add(key);
            }
        }

        return result;
    }
}
