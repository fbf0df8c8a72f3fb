/*
 * Handles WebView traffic from the HTML challenge. Any URL beginning with the challenge callback
 * prefix is passed to handleUrl. All other navigations are logged and cancelled. Resource requests
 * are checked for the same prefix first, and shouldInterceptUrl then gives the response for each
 * resource request.
 */
package app.threeds.challenge;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Web view client that handles challenge callback URLs and blocks loading of any other URL.
 */
public final class ChallengeWebViewClient extends KitKatWebViewClient {

	public ChallengeWebViewClient(HtmlChallengeFragment mFragment) {
		super(mFragment);
	}

	@TargetApi(21)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		String url = request.getUrl().toString();
		if (url.startsWith("https://emv3ds/challenge")) {
			handleUrl(url);
		}
		return shouldInterceptUrl(request.getUrl().toString());
	}

	@TargetApi(21)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		String url = request.getUrl().toString();

		if (url.startsWith("https://emv3ds/challenge")) {
			handleUrl(url);
		} else {
			log.info("*************SKIPPED LOADING URL****************");
			log.info(url);
		}

		// Returning true cancels every navigation, including the callback URLs already handled
		// above.
		return true;
	}
}
