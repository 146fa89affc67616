/*
 * Shows one trip event's offline booking receipt inside a WebView. The activity is launched with
 * the Intent from newIntent, which carries the event id, file name and screen title. onCreate sets
 * the title, configures the WebView and then asks BookingReceiptsRepository for the receipt file.
 * The file is fetched on the io scheduler and handled on the main scheduler, where it becomes a
 * FileProvider content URI that the WebView loads. A progress bar shows while the file loads, and
 * onDestroy asks the repository to delete unzipped receipts.
 */
package com.pelratra.android.trips.events

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import app.rx.SchedulersProvider
import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.inbox.BookingReceiptsRepository
import org.koin.android.ext.android.get

class TripsEventOfflineBookingReceiptActivity : NavigationDrawerActivity() {

    private val schedulersProvider: SchedulersProvider
            by lazy(LazyThreadSafetyMode.NONE) { get<SchedulersProvider>() }

    private val bookingReceiptController: BookingReceiptsRepository by lazy {
        BookingReceiptsRepository.newInstance(baseContext)
    }

    /**
     * Falls back to 0 when the extra is absent.
     */
    private val eventId: Int
        get() = intent.getIntExtra(EXTRA_EVENT_ID, 0)

    /**
     * Throws a NullPointerException if the extra is absent; Intents built by newIntent always
     * include it.
     */
    private val fileName: String
        get() = intent.getStringExtra(EXTRA_FILE_NAME)!!

    companion object {

        private const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
        private const val EXTRA_FILE_NAME = "EXTRA_FILE_NAME"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        /**
         * Must equal the authority of a FileProvider declared in the manifest; otherwise
         * getUriForFile fails with IllegalArgumentException.
         */
        private const val AUTHORITY = "com.pelratra.android.swoodoo.FileProvider"

        fun newIntent(eventId: Int, fileName: String, title: String, context: Context): Intent {
            val intent = Intent(context, TripsEventOfflineBookingReceiptActivity::class.java)
            intent.putExtra(EXTRA_EVENT_ID, eventId)
            intent.putExtra(EXTRA_FILE_NAME, fileName)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.event_offline_booking_receipt_activity)
        supportActionBar!!.title = intent.getStringExtra(EXTRA_TITLE)

        // Settings are applied before the asynchronous load can reach loadUrl.
        setupWebView()
        showBookingReceipt()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the lazily created repository is still usable.
        bookingReceiptController.deleteUnzippedBookingReceipts()
        super.onDestroy()
    }

    private fun showBookingReceipt() {
        findViewById<ProgressBar>(ViewIds.progress).visibility = View.VISIBLE

        // The fetch runs on io and the result is delivered on main, because the callbacks touch
        // views.
        addSubscription(bookingReceiptController.getBookingReceiptsFile(eventId, fileName)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ file ->
                    findViewById<ProgressBar>(ViewIds.progress).visibility = View.GONE
                    val uri = FileProvider.getUriForFile(this@TripsEventOfflineBookingReceiptActivity, AUTHORITY, file)
                    findViewById<WebView>(ViewIds.webview).loadUrl(uri.toString())
                }, { e ->
                    findViewById<ProgressBar>(ViewIds.progress).visibility = View.GONE
                    // On failure the spinner is hidden, a generic error dialog is shown and the
                    // throwable goes to crash reporting.
                    showUnexpectedErrorDialog()
                    CrashReporter.crashlytics(e)
                })
        )
    }

    private fun setupWebView() {
        findViewById<WebView>(ViewIds.webview).settings.apply {
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            // With both flags off, file URLs cannot read other files.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        findViewById<WebView>(ViewIds.webview).webChromeClient = WebChromeClient()
        // A scale of 1 percent is clamped to the smallest zoom, so the wide-viewport page starts
        // zoomed out.
        findViewById<WebView>(ViewIds.webview).setInitialScale(1)
    }
}
