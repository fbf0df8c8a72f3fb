/*
 * Gson type token for the String-keyed map that ResponseBody parses.
 */
package app.http.connect;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ResponseMapType extends TypeToken<Map<String, ? extends Object>> {
}
