/*
 * Hosts the chat screen: inflates its layout, gets a view model scoped to this activity and shows
 * that view model's chatTitle in the toolbar. The title load starts only when the intent carries a
 * trip event id, which createIntent puts under EXTRA_TRIP_EVENT_ID.
 */
package com.pelratra.android.kayakhotels.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.kayakhotels.R

class KayakHotelsChatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kayak_hotels_chat)

        val viewModel = ViewModelProvider(this).get(KayakHotelsChatActivityViewModel::class.java)
        viewModel.chatTitle.observe(this, Observer { findViewById<R9ToolbarFrameLayout>(R.id.r9Toolbar).setToolbarTitle(it) })

        // If createIntent was given a null tripEventId, this extra is null, setup is skipped and
        // chatTitle never gets a value.
        val tripEventId = intent.getStringExtra(EXTRA_TRIP_EVENT_ID)
        if (tripEventId != null) {
            viewModel.setup(tripEventId)
        }
    }

    companion object {
        const val EXTRA_TRIP_EVENT_ID = "KayakHotelsChatActivity.EXTRA_TRIP_EVENT_ID"
        @JvmField
        var ALLOWED_KAYAK_HOTEL_ID = "5536187"

        @JvmStatic
        fun createIntent(context: Context?, tripEventId: String?): Intent {
            val intent = Intent(context, KayakHotelsChatActivity::class.java)
            intent.putExtra(EXTRA_TRIP_EVENT_ID, tripEventId)
            return intent
        }
    }
}
