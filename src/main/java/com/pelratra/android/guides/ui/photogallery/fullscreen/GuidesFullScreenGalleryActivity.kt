/*
 * Hosts the full-screen gallery. Callers build the launching Intent with getIntent, which packs
 * the photos, the starting index and both toolbar texts as extras. onCreate unpacks these extras
 * into a GuidesFullScreenGalleryFragment. The fragment is added only while its container is empty,
 * so after recreation the restored fragment stays and no second copy is added. Tapping the
 * toolbar's home item ends the activity through the transition-aware finish.
 */
package com.pelratra.android.guides.ui.photogallery.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.photogallery.PhotoGalleryItem

/**
 * Activity with fullscreen photo gallery.
 */
class GuidesFullScreenGalleryActivity : NavigationDrawerActivity() {

    private fun containsFragment(): Boolean =
            supportFragmentManager.findFragmentById(R.id.photoGalleryContainer) != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guides_photos_activity)

        if (!containsFragment()) {
            // These !! operators throw if the Intent lacks the photo list or either toolbar text,
            // so the activity should be started through getIntent. The index falls back to 0.
            val photos = intent.getParcelableArrayListExtra<PhotoGalleryItem>(EXTRA_PHOTOS)!!
            val index = intent.getIntExtra(EXTRA_INDEX, 0)
            val toolbarTitle = intent.getStringExtra(EXTRA_TOOLBAR_TITLE)!!
            val toolbarSubTitle = intent.getStringExtra(EXTRA_TOOLBAR_SUBTITLE)!!
            val fragment = GuidesFullScreenGalleryFragment.create(photos, index, toolbarTitle, toolbarSubTitle)
            supportFragmentManager.beginTransaction().apply {
                add(R.id.photoGalleryContainer, fragment, GuidesFullScreenGalleryFragment.TAG)
            }.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // This reverses an activity transition if one was used, otherwise it just
                // finishes. Returning true marks the tap as handled, and other items go to the
                // superclass.
                supportFinishAfterTransition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The full class name is used as a prefix so these keys do not clash with other extras in
         * the same Intent.
         */
        private const val EXTRA_PHOTOS = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryActivity.EXTRA_PHOTOS"
        private const val EXTRA_INDEX = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryActivity.EXTRA_INDEX"
        private const val EXTRA_TOOLBAR_TITLE = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryActivity.EXTRA_TOOLBAR_TITLE"
        private const val EXTRA_TOOLBAR_SUBTITLE = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryActivity.EXTRA_TOOLBAR_SUBTITLE"

        fun getIntent(context: Context, photos: ArrayList<PhotoGalleryItem>, index: Int, title: String, subtitle: String): Intent =
                Intent(context, GuidesFullScreenGalleryActivity::class.java).apply {
                    putParcelableArrayListExtra(EXTRA_PHOTOS, photos)
                    putExtra(EXTRA_INDEX, index)
                    putExtra(EXTRA_TOOLBAR_TITLE, title)
                    putExtra(EXTRA_TOOLBAR_SUBTITLE, subtitle)
                }
    }

}
