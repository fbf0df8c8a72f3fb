/*
 * Abstraction over one HTTP exchange: request headers and body, status code, success or error
 * body, and connect and read timeouts.
 */
package app.http.connect;

import java.io.IOException;
import java.util.Map;

public interface HttpConnection {
   void setHeaders(Map<String, String> headers);

   void writeBody(byte[] body) throws IOException;

   Map<String, String> getHeaders();

   int getResponseCode() throws IOException;

   String readBody() throws IOException;

   String readErrorBody() throws IOException;

   void setConnectTimeout(int timeout);

   void setReadTimeout(int timeout);
}
