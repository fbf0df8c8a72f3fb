package app.threeds.challenge;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

class ChallengeWebViewClient2 extends InterceptingWebViewClient {

    ChallengeWebViewClient2(ChallengeFragment2 challengeFragment) {
        this(challengeFragment, new Logger(ChallengeWebViewClient2.class));
    }

    ChallengeWebViewClient2(ChallengeFragment2 challengeFragment, Logger logger) {
        super(challengeFragment, logger);
    }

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
        return true;
    }

}
