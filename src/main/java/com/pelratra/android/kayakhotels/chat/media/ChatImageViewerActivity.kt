/*
 * Hosts the chat image viewer: openImageViewer starts it with the image URL as an intent extra,
 * and ChatImageViewerFragment, which reads that extra, calls toggleToolbar on single taps.
 */
package com.pelratra.android.kayakhotels.chat.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.kayakhotels.resources.LayoutIds
import com.pelratra.android.kayakhotels.resources.ViewIds

class ChatImageViewerActivity : NavigationDrawerActivity() {

    companion object {
        const val TAG = "com.pelratra.android.kayakhotels.chat.media.ChatImageViewerFragment.TAG"
        /**
         * ChatImageViewerFragment uses the same key string, which is how it finds the URL in this
         * activity's intent.
         */
        private const val IMAGE_URL = "com.pelratra.android.kayakhotels.chat.media.ChatImageViewerFragment.IMAGE_URL"

        fun openImageViewer(context: Context, url: String){
            val intent = Intent(context, ChatImageViewerActivity::class.java)
            intent.putExtra(IMAGE_URL, url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_kayak_hotels_image_viewer)
    }

    fun toggleToolbar() {
        findViewById<Toolbar>(ViewIds.toolbar).apply {
            // Flips between GONE and VISIBLE; an INVISIBLE toolbar counts as not GONE and becomes
            // GONE.
            visibility = if (visibility == View.GONE) View.VISIBLE else View.GONE
        }
    }
}
