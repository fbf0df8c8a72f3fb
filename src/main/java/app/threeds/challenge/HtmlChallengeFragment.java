/*
 * Shows the ACS HTML of an HTML challenge in a web view and, on resume, swaps in the refresh HTML
 * when there is any. The web view client is picked by API level at view creation, and it then
 * receives the page's URL requests. onCreateView must run before onResume, because onResume uses
 * the web view it stores.
 */
package app.threeds.challenge;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the HTML challenge UI in a web view.
 */
public class HtmlChallengeFragment extends ChallengeFragmentBase {

    public final Logger logger = new Logger(HtmlChallengeFragment.class);

    /**
     * Set in onCreateView and reused by onResume to load refresh HTML, so it is only valid after
     * the view exists.
     */
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutResources.challenge_html_fragment, container, false);
        bindViews(view);
        customizeUi();
        String initHtml = uiConfig.getAcsHtmlDecoded();
        webView = view.findViewById(ViewIds.web_view);
        // API 20 and below get KitKatWebViewClient, because ChallengeWebViewClient overrides
        // the WebResourceRequest callbacks marked @TargetApi(21).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            logger.info("Is used KitKatWebViewClient");

            webView.setWebViewClient(new KitKatWebViewClient(HtmlChallengeFragment.this));
        } else {
            logger.info("Is used DefaultWebViewClient");

            webView.setWebViewClient(new ChallengeWebViewClient(HtmlChallengeFragment.this));
        }

        // A null base URL gives the page an about:blank origin, and the string is loaded as UTF-8
        // HTML.
        webView.loadDataWithBaseURL(null, initHtml, "text/html", "utf-8", null);

        // The base fragment's result is ignored; the inflated challenge layout is what this method
        // returns.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override public void onResume() {
        super.onResume();

        String acsHtml = uiConfig.getAcsHtmlRefreshDecoded();

        // Without refresh HTML, the current page is left as it is.
        if (acsHtml != null) {
            webView.loadDataWithBaseURL(null, acsHtml, "text/html", "utf-8", null);
        }
    }
}
