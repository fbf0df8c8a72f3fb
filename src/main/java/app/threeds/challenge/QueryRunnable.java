/*
 * Runnable that passes the query string of a captured URI to the query handler of the client's
 * host, which it reaches through getHost.
 */
package app.threeds.challenge;

import android.net.Uri;

public class QueryRunnable implements Runnable {

  public final InterceptingWebViewClient owner;
  public final Uri uri;

  public QueryRunnable(InterceptingWebViewClient client, Uri uri) {
    owner = client;
    this.uri = uri;
  }

  @Override
  public void run() {
    InterceptingWebViewClient.getHost(owner).queryHandler.handle(uri.getQuery());
  }
}
