package com.pelratra.android.trips;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelratra.android.common.settings.CommonSettingsImpl;
import com.pelratra.android.common.uicomponents.SimpleDialog;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.session.SessionManager;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.swoodoo.R;

public class WebViewActivity extends NavigationDrawerActivity {

    private static final String KEY_URL = "com.pelratra.android.trips.webview.open_url";
    private static final String KEY_URL_TITLE = "com.pelratra.android.trips.webview.title";
    private static final String KEY_SHOW_OPEN_IN_BROWSER_MENU_ITEM = "com.pelratra.android.trips.webview.show_open_in_browser_menu_item";

    private final app.rx.SchedulersProvider schedulersProvider;

    /**
     * The intent URL after checking and scheme prefixing; the external-browser action also opens
     * it.
     */
    private String url;
    private String title;

    private ProgressBar progressBar;
    private WebView webView;

    public WebViewActivity() {
        schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
    }

    private void findViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
    }

    private void hideZoomControls() {
        // Built-in zoom stays on for pinch gestures, while setDisplayZoomControls(false) hides the
        // on-screen zoom buttons.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
    }

    private void initIntentArguments() {
        url = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_URL_TITLE);
    }

    private void initializeWebView() {
        getSupportActionBar().setTitle(title);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Mirrors loading progress, from 0 to 100, onto the progress bar.
                progressBar.setProgress(newProgress);
            }
        });

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Set to 100 before hiding in case the last progress callback reported less.
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset to 0 and shown again for every page, including links followed inside the
                // WebView.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true and calling loadUrl keeps every navigation inside this WebView
                // rather than passing it to another app; the exact empty data URL checked here is
                // not loaded at all.
                if (!"data:text/html,".equals(url)) {
                    webView.loadUrl(url);
                }
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // setSavePassword(false) stops the WebView from offering to store form passwords.
        webView.getSettings().setSavePassword(false);

        hideZoomControls();
    }

    public static void openURL(Context context, String url, String title) {
        // Shows the open-in-browser item by default.
        openURL(context, url, title, true);
    }

    /**
     * Completion callback of the session refresh; observeOn puts it on the main scheduler, and
     * WebView calls need the UI thread.
     */
    private void loadUrlWithCookies() throws Throwable {
        // the cookie manager needs to be populated before loading the url
        CommonSettingsImpl.getInMemoryInstance().updateCookieManagerFromPersistentCookies();

        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        initIntentArguments();

        // The check runs before findViews, so a rejected URL finishes the activity before the
        // WebView is set up.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            Toast.makeText(this, getString(R.string.TRIPS_BOOKING_DETAILS_SITE_URL_INVALID), Toast.LENGTH_SHORT).show();
            finish();
            return;
            // sanitize the url to be http:// or https://
        } else if (!(url.regionMatches(true, 0, "http:", 0, 5) || url.regionMatches(true, 0, "https:", 0, 6))) {
            url = "http://" + url;
        }

        findViews();
        initializeWebView();

        // Errors from the session refresh are only logged, so on failure the page is not loaded.
        addSubscription(org.koin.java.KoinJavaComponent.<SessionManager>get(SessionManager.class).forceRefreshSession()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::loadUrlWithCookies, RxUtils.rx3LogExceptions()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the extra is absent the item is shown.
        if (getIntent().getBooleanExtra(KEY_SHOW_OPEN_IN_BROWSER_MENU_ITEM, true)) {
            getMenuInflater().inflate(R.menu.actionbar_trips_webview, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null-checked because onCreate may finish before findViews runs; the reference is cleared
        // so the destroyed WebView is not used again.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_load_external) {
            // When no app can handle the intent, startActivity throws ActivityNotFoundException,
            // and a dialog is shown instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                SimpleDialog.showDialog(getSupportFragmentManager(), getString(R.string.TRIPS_BROWSER_NOT_FOUND));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the launch intent that initIntentArguments and onCreateOptionsMenu read back.
     */
    public static void openURL(Context context, String url, String title, boolean showOpenInBrowserMenuItem) {
        Intent browserIntent = new Intent(context, WebViewActivity.class);
        browserIntent.putExtra(KEY_URL, url);
        browserIntent.putExtra(KEY_URL_TITLE, title);
        browserIntent.putExtra(KEY_SHOW_OPEN_IN_BROWSER_MENU_ITEM, showOpenInBrowserMenuItem);
        context.startActivity(browserIntent);
    }
}
