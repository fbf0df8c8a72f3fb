/*
 * Two helpers for the HTTP calls of the auth flow. joinUrl glues a base host and an API path with
 * one slash. validateJsonMapWithCallback checks outgoing and incoming JSON in ChallengeFlow and
 * reports a decode error itself, so callers can simply drop text it rejects.
 */
package app.auth.flow;

import app.json.ErrorCode;
import app.http.connect.ResponseMapType;
import app.http.connect.SdkState;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

public final class NetworkUtilsKt {

    /**
     * Trims one trailing slash from host and one leading slash from apiUri, then joins them with a
     * single slash. Host "h/" with "/v1" and "h" with "v1" both give "h/v1". Only one slash is
     * trimmed per side, so "h//" with "/v1" gives "h//v1".
     */
    public static final String joinUrl(String host, String apiUri) {
        String str;
        String str2 = "/";
        if (host.endsWith(str2)) {
            str = host.substring(0, host.length() - 1);
        } else {
            str = host;
        }

        if (apiUri.startsWith(str2)) {
            apiUri = apiUri.substring(1);
        }

        return str + str2 + apiUri;
    }

    /**
     * Returns true only for a JSON object. Otherwise it reports jsonDecodeFailure to the HTTP
     * flow observer and returns false, so callers only need to stop.
     */
    public static final boolean validateJsonMapWithCallback(String json, SdkState authCallbacks) {
        boolean isValid;
        try {
            // Valid only when the text parses to a JSON object
            Object parsed = new Gson().fromJson(json, new ResponseMapType().getType());
            if (!(parsed instanceof Map)) {
                parsed = null;
            }

            Map<String, ?> jsonMap = (Map)parsed;
            if (jsonMap != null) {
                isValid = true;
            } else {
                authCallbacks.getErrorFlow()
                        .getObserver()
                        .accept(ChallengeFlow.ErrorFactory.fromStatusWithDefaults$default(ChallengeFlow.errorFactory, ErrorCode.jsonDecodeFailure, null, 2, null));
                isValid = false;
            }
        } catch (JsonParseException ex) {
            authCallbacks.getErrorFlow()
                    .getObserver()
                    .accept(ChallengeFlow.ErrorFactory.fromStatusWithDefaults$default(ChallengeFlow.errorFactory, ErrorCode.jsonDecodeFailure, null, 2, null));
            isValid = false;
        }

        return isValid;
    }
}
