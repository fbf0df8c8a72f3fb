/*
 * Opens an HttpConnection for a URL. ChallengeSession's defaults constructor supplies
 * UrlConnectionFactory.
 */
package app.http.connect;

import java.io.IOException;
import java.net.URL;

public interface HttpConnectionFactory {
   HttpConnection open(URL url) throws IOException;
}
