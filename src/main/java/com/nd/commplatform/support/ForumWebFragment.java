/*
 * Hosts the forum page in a WebView beneath a progress bar. The view is built in onAttach and the
 * URL is loaded in onCreateView. The URL comes from the fragment arguments or, failing that, is
 * assembled from SdkSettings and an app id. The chrome client feeds load progress to the bar and
 * the page title to the toolbar. The view client shows or hides the bar and updates the back and
 * forward icons of the ForumToolbarFragment found by tag. The toolbar in turn calls goBack,
 * goForward and reloadPage here.
 */
package com.nd.commplatform.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.gc.activity.ForumActivity;

public class ForumWebFragment extends Fragment {

    public static final String TAG = ForumWebFragment.class.getSimpleName();

    private LinearLayout rootLayout;
    private ProgressBar progressBar;
    private WebView webView;
    private ForumWebViewClient webViewClient;
    private ForumChromeClient chromeClient;

    private void buildView() {
        rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(rootParams);

        // Inflated without a parent and hidden until a page starts loading.
        progressBar = (ProgressBar) LayoutInflater.from(getActivity()).inflate(ResourceIds.LayoutIds.web_progress, null);
        progressBar.setVisibility(View.GONE);
        rootLayout.addView(progressBar);

        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(getActivity());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // JavaScript and zoom are enabled, and both scroll bars are hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webViewClient = new ForumWebViewClient();
        chromeClient = new ForumChromeClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        // Downloads are not handled inside the page; the link is handed to whatever activity
        // answers ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webView.getContext().startActivity(intent);
            }
        });

        rootLayout.addView(webView, webViewParams);
    }

    /**
     * Does nothing when there is no history, so the toolbar can call it unconditionally.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    public void reloadPage() {
        webView.reload();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The view must exist before onCreateView, which loads the URL into it.
        buildView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must be non-null here. A supplied URL skips the assembly below.
        String targetUrl = getArguments().getString(ForumActivity.EXTRA_URL);

        if (targetUrl == null) {
            // A missing or non-positive app id falls back to the SDK's configured id.
            int appId = getArguments().getInt(ForumActivity.EXTRA_APP_ID);
            if (appId <= 0) {
                appId = SdkSettings.getInstance().getAppId();
            }

            StringBuilder url = null;

            // Three ways to build the URL: the forum URL plus the forum query; the forum URL plus
            // a non-blank extra query; or the forum URL with any query stripped, plus "?appID=".
            // For example, a forum URL "a?x=1" with neither query enabled gives "a?appID="
            // followed by the id.
            if (SdkSettings.getInstance().isForumQueryEnabled()) {
                url = new StringBuilder(SdkSettings.getInstance().getForumUrl());
                url.append(SdkSettings.getInstance().getForumQuery()).append("&appID=").append(appId);
            } else {
                String extraQuery = SdkSettings.getInstance().getExtraForumQuery();
                if (extraQuery != null && !extraQuery.trim().equals("")) {
                    url = new StringBuilder(SdkSettings.getInstance().getForumUrl());
                    url.append(extraQuery).append("&appID=").append(appId);
                } else {
                    String baseUrl = SdkSettings.getInstance().getForumUrl();

                    // Keeps only the part before the first "?", so the appended "?appID=" starts a
                    // fresh query.
                    String[] urls = baseUrl.split("\\?");
                    baseUrl = urls[0];

                    url = new StringBuilder(baseUrl);
                    url.append("?appID=").append(appId);
                }
            }

            targetUrl = url.toString();
        }

        // Loaded here rather than in onAttach, so the arguments are read only when the view is
        // requested.
        webView.loadUrl(targetUrl);

        return rootLayout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    class ForumChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            // The bar's progress follows the 0 to 100 value reported by WebView.
            progressBar.setProgress(progress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Any exception while finding or updating the toolbar is swallowed, so a failed title
            // update does not interrupt loading.
            try {
                Fragment fragment = getFragmentManager().findFragmentByTag(ForumToolbarFragment.TAG);
                if (fragment != null) {
                    ((ForumToolbarFragment) fragment).setTitle(title);
                }
            } catch (Exception e) {

            }
        }
    }

    class ForumWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Updates the navigation state before hiding the progress bar.
            reportNavState();
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            // Also refreshed on each resource load, so the icons track history while a page is
            // still loading.
            reportNavState();
        }

        private void reportNavState() {
            // Stops here once this fragment is detached from its activity.
            if (ForumWebFragment.this.isDetached()) {
                return;
            }
            try {
                Fragment fragment = getFragmentManager().findFragmentByTag(ForumToolbarFragment.TAG);
                if (fragment != null) {
                    ForumToolbarFragment toolbar = (ForumToolbarFragment) fragment;
                    // Mirrors WebView history into the toolbar: back is enabled only when
                    // canGoBack is true, and forward only when canGoForward is true.
                    if (ForumWebFragment.this.webView.canGoBack()) {
                        toolbar.setBackEnabled(true);
                    } else {
                        toolbar.setBackEnabled(false);
                    }
                    if (ForumWebFragment.this.webView.canGoForward()) {
                        toolbar.setForwardEnabled(true);
                    } else {
                        toolbar.setForwardEnabled(false);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
