/*
 * Gson type token for a String-keyed map of arbitrary values, used by SdkRequest.
 */
package app.http.connect;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class RequestParamsType extends TypeToken<Map<String, ? extends Object>> {
}
