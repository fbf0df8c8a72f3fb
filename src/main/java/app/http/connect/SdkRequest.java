/*
 * Holds an SDK request as a mutable map parsed from JSON, next to a separate map of form fields,
 * and encodes the map back to JSON with Gson.
 */
package app.http.connect;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SdkRequest {
   public Map<String, Object> requestParams;
   public final Map<String, String> formFields;
   public String cachedJson;

   public SdkRequest(String request) {
      this.formFields = new LinkedHashMap<>();
      this.requestParams = new LinkedHashMap<>();
      boolean isEmpty;
      // Null or empty input leaves an empty, insertion-ordered map. Any other text is parsed by
      // Gson and replaces it.
      if (request != null && request.length() != 0) {
         isEmpty = false;
      } else {
         isEmpty = true;
      }

      if (!isEmpty) {
         Object parsed = new Gson().fromJson(request, new RequestParamsType().getType());
         this.requestParams = (Map) parsed;
      }

   }

   public final String encode(Map<String, ? extends Object> map) {
      return new Gson().toJson(map);
   }

   public final Map<String, Object> getRequestParams() {
      return this.requestParams;
   }

   public final String getJson() {
      String cached = this.cachedJson;
      String json = cached;
      // When cachedJson is null, the current map is encoded again on each call, so edits to
      // requestParams show up in the result.
      if (cached == null) {
         json = this.encode(this.requestParams);
      }

      return json;
   }

   public final Map<String, String> getFormFields() {
      return this.formFields;
   }
}
