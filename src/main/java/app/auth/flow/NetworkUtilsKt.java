package app.auth.flow;

import app.threeds.auth.json.StatusMsg;
import app.http.connect.SdkState;

import java.util.Map;

public final class NetworkUtilsKt {

    /**
     * Joins the two parts with one slash, trimming at most one slash from each side. For example,
     * "a.com/" + "/v1" gives "a.com/v1", but "a.com//" + "v1" gives "a.com//v1".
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
     * Returns true only for a JSON object. Otherwise it reports JSON_DECODE_FAILURE to the HTTP
     * flow observer and returns false, so callers only need to stop.
     */
    public static final boolean validateJsonMapWithCallback(String json, SdkState authCallbacks) {
        boolean isValid;
        try {
            // Valid only when the text parses to a JSON object
            Object parsed = new c.d.d.f_2().k(json, new c.d.d.z.a_2<Map<String, ? extends Object>>() {}.e());
            if (!(parsed instanceof Map)) {
                parsed = null;
            }

            Map<String, ?> jsonMap = (Map)parsed;
            if (jsonMap != null) {
                isValid = true;
            } else {
                authCallbacks.getHttpFlow()
                        .getObserver()
                        .accept(ChallengeFlow.ErrorFactory.fromStatusWithDefaults$default(ChallengeFlow.errorFactory, StatusMsg.JSON_DECODE_FAILURE, null, 2, null));
                isValid = false;
            }
        } catch (c.d.d.t ex) {
            authCallbacks.getHttpFlow()
                    .getObserver()
                    .accept(ChallengeFlow.ErrorFactory.fromStatusWithDefaults$default(ChallengeFlow.errorFactory, StatusMsg.JSON_DECODE_FAILURE, null, 2, null));
            isValid = false;
        }

        return isValid;
    }
}
