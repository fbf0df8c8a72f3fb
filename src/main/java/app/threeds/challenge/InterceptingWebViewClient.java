/*
 * Base WebViewClient that holds the host challenge fragment and a logger. handleUrl parses a URL
 * and runs a QueryRunnable for it on the host activity's UI thread. shouldInterceptUrl logs the
 * URL and answers with an HTML response that has no body stream.
 */
package app.threeds.challenge;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

public abstract class InterceptingWebViewClient extends WebViewClient {
    public final Logger log;
    public ChallengeFragmentBase host;

    public InterceptingWebViewClient(ChallengeFragmentBase host, Logger log) {
        this.host = host;
        this.log = log;
    }

    public static ChallengeFragmentBase getHost(InterceptingWebViewClient client) {
        return client.host;
    }

    public void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        // runOnUiThread runs the task at once if already on the UI thread, and otherwise queues
        // it.
        host.getActivity().runOnUiThread(new QueryRunnable(this, uri));
    }

    public WebResourceResponse shouldInterceptUrl(String url) {
        log.info("*************SKIPPED INTERCEPTED URL****************");
        log.info(url);
        return new WebResourceResponse("text/html", "utf-8", null);
    }
}
