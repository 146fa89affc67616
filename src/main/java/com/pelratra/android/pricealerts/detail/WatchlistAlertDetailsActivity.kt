/*
 * Shows the location and best price of one price alert passed in the starting intent. Both texts
 * are formatted by the PriceAlertService taken from Koin.
 */
package com.pelratra.android.pricealerts.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.service.PriceAlertService
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

/**
 * Shows one flight price alert of the list: where it searches and the best price found so far.
 */
class WatchlistAlertDetailsActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.watchlist_alert_details_activity)

        // Without the alert there is nothing to show, so the screen closes and onCreate returns
        // before the service is looked up.
        val alert = intent.getParcelableExtra<PriceAlert>(EXTRA_ALERT) ?: run {
            finish()
            return
        }
        val priceAlertService = KoinJavaComponent.get<PriceAlertService>(PriceAlertService::class.java)
        findViewById<TextView>(R.id.alertLocation).text = priceAlertService.formatLocationForDisplayLong(alert)
        findViewById<TextView>(R.id.alertBestPrice).text = priceAlertService.formatBestPriceForDisplay(alert)
    }

    companion object {
        /**
         * Private, so buildIntent is the way to put the alert under the key that onCreate reads.
         */
        private const val EXTRA_ALERT = "WatchlistAlertDetailsActivity.EXTRA_ALERT"

        fun buildIntent(context: Context, alert: PriceAlert): Intent =
            Intent(context, WatchlistAlertDetailsActivity::class.java).putExtra(EXTRA_ALERT, alert)
    }
}
