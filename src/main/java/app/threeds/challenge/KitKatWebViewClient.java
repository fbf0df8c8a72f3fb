/*
 * Web view client for API 20 and below, where only the string-URL callbacks exist. Challenge URLs
 * go to handleUrl from both callbacks, and every other navigation is refused and logged.
 */
package app.threeds.challenge;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

class KitKatWebViewClient extends InterceptingWebViewClient {

    KitKatWebViewClient(HtmlChallengeFragment challengeFragment) {
        this(challengeFragment, new Logger(KitKatWebViewClient.class));
    }

    KitKatWebViewClient(HtmlChallengeFragment challengeFragment, Logger logger) {
        super(challengeFragment, logger);
    }

    /**
     * Left empty, so resource loads start nothing here.
     */
    @Override
    public void onLoadResource(WebView view, String url) {

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (url.startsWith("https://emv3ds/challenge")) {
            handleUrl(url);
        }
        return shouldInterceptUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("https://emv3ds/challenge")) {
            handleUrl(url);
        } else {
            log.info("*************SKIPPED LOADING URL****************");
            log.info(url);
        }
        // Returning true keeps the web view from loading any URL itself, the challenge URL
        // included.
        return true;
    }

}
