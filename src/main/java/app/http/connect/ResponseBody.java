/*
 * Holds a raw JSON response body and turns it into a String-keyed map with Gson. getParams returns
 * parsedParams when it is set, and otherwise parses encodedBody again on each call.
 */
package app.http.connect;

import com.google.gson.Gson;

import java.util.Map;

public final class ResponseBody {
   public final String encodedBody;
   public Map<String, ? extends Object> parsedParams;

   public ResponseBody(String encodedBody, Map<String, String> headers) {
      this.encodedBody = encodedBody;
   }

   public final Map<String, Object> parse(String payload) {
      // With an Object value type, Gson yields JSON numbers as Double and nested objects as maps.
      return (Map) new Gson().fromJson(payload, new ResponseMapType().getType());
   }

   public final Map<String, Object> getParams() {
      Map<String, ? extends Object> params = this.parsedParams;
      return params == null ? this.parse(this.encodedBody) : (Map<String, Object>) params;
   }
}
