/*
 * Gson type token that captures Map<String, Object>, for reading JSON objects as generic maps.
 */
package app.threeds.challenge;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, Object>> {

    MapTypeToken(AnnotationFieldValidator mapper) {
    }
}
