/*
 * Shows the airline's online check-in page for one flight leg inside a WebView. newIntent packs
 * the trip, event, leg and segment into extras, and onCreate reads them back. It then fetches the
 * leg's check-in address and the segment's airline name together and loads the page once both
 * arrive on the main thread. The checkInPageShown flag is set only after a load starts, and it
 * decides whether finish reports the check-in as closed and returns RESULT_OK.
 */
package com.pelratra.android.trips.checkin.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelratra.android.common.settings.CommonSettingsImpl;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.checkin.CheckInTracking;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.details.timeline.TransitDetails2;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;

import kotlin.Pair;

import org.koin.java.KoinJavaComponent;

/**
 * Assisted check-in for one flight leg: the airline's online check-in page in the app, with the
 * session cookies loaded. Closing it after the page was shown reports the check-in as done.
 */
public class AssistedCheckInActivity extends NavigationDrawerActivity {

    /**
     * The keys carry the class name as a prefix, so these extras don't clash with other extras on
     * the same intent.
     */
    private static final String KEY_TRIP_ID = "AssistedCheckInActivity.KEY_TRIP_ID";
    private static final String KEY_EVENT_ID = "AssistedCheckInActivity.KEY_EVENT_ID";
    private static final String KEY_LEG_NUM = "AssistedCheckInActivity.KEY_LEG_NUM";
    private static final String KEY_SEG_NUM = "AssistedCheckInActivity.KEY_SEG_NUM";

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    private ProgressBar progressBar;
    private WebView webView;
    private boolean checkInPageShown;

    /**
     * The timeline item's own leg and segment win over the given ones, as for the missing-info
     * screen.
     */
    public static Intent newIntent(Context context, TransitDetails2 transitDetails, int legNum, int segNum) {
        // When the timeline item has an event fragment, both of its numbers replace the caller's.
        // For example, legNum 0 passed with a fragment holding leg 1 opens leg 1.
        int realLegNum = transitDetails.getEventFragment() != null ? transitDetails.getEventFragment().getLegnum() : legNum;
        int realSegNum = transitDetails.getEventFragment() != null ? transitDetails.getEventFragment().getSegnum() : segNum;
        return newIntent(transitDetails.getTripId(), transitDetails.getTripEventId(), realLegNum, realSegNum, context);
    }

    public static Intent newIntent(String tripId, int eventId, int legNum, int segNum, Context context) {
        Intent intent = new Intent(context, AssistedCheckInActivity.class);
        intent.putExtra(KEY_TRIP_ID, tripId);
        intent.putExtra(KEY_EVENT_ID, eventId);
        intent.putExtra(KEY_LEG_NUM, legNum);
        intent.putExtra(KEY_SEG_NUM, segNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.webview);
        initializeWebView();

        String tripId = getIntent().getStringExtra(KEY_TRIP_ID);
        // A missing extra reads as 0 and is passed to the repository like any other number.
        int eventId = getIntent().getIntExtra(KEY_EVENT_ID, 0);
        int legNum = getIntent().getIntExtra(KEY_LEG_NUM, 0);
        int segNum = getIntent().getIntExtra(KEY_SEG_NUM, 0);
        TripDetailsRepository repository = TripDetailsRepository.newInstance(this);
        // Both queries run on the IO scheduler and are zipped into one pair of address and airline
        // name, so the page is shown only when both succeed. An error in either query goes to
        // onCheckInPageError instead, and results arrive on the main thread because they touch
        // views.
        addSubscription(Single.zip(
                repository.getFlightLegCheckInUrl(tripId, eventId, legNum),
                repository.getFlightSegmentAirlineName(tripId, eventId, legNum, segNum),
                Pair::new)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(this::showCheckInPage, this::onCheckInPageError));
    }

    private void initializeWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page restarts the bar at 0 and shows it. The chrome client then
                // advances it, and onPageFinished hides it.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * A leg without a check-in address closes the screen with a message.
     */
    private void showCheckInPage(Pair<String, String> checkInUrlAndAirline) {
        String checkInUrl = checkInUrlAndAirline.getFirst();
        // An empty or null address shows the not-available message and closes the screen. Because
        // checkInPageShown is still false here, finish neither reports a close nor sets RESULT_OK.
        if (TextUtils.isEmpty(checkInUrl)) {
            Toast.makeText(this, getString(R.string.CHECK_IN_NOT_AVAILABLE), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (!TextUtils.isEmpty(checkInUrlAndAirline.getSecond())) {
            getSupportActionBar().setTitle(checkInUrlAndAirline.getSecond());
        }
        // the cookie manager needs the session cookies before the page loads
        CommonSettingsImpl.getInMemoryInstance().updateCookieManagerFromPersistentCookies();
        webView.loadUrl(checkInUrl);
        // This flag is set only after the load has started, and it is what makes finish report the
        // session as done.
        checkInPageShown = true;
        CheckInTracking.onWebViewOpened();
    }

    private void onCheckInPageError(Throwable throwable) {
        CrashReporter.crashlytics(throwable);
        showUnexpectedErrorDialog();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history inside the WebView and leaves the screen only from the
        // first page. The null check covers a call after onDestroy has cleared the view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every close that goes through finish passes here, including back and the not-available
        // case, so the flag alone decides whether the close is reported.
        if (checkInPageShown) {
            CheckInTracking.onWebViewClosed();
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
