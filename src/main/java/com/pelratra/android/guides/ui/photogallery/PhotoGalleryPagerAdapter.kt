package com.pelratra.android.guides.ui.photogallery

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.pelratra.android.appbase.WebViewOpener
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.core.util.UrlUtil
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryActivity
import com.squareup.picasso.Picasso
import org.koin.java.KoinJavaComponent

/**
 * Open so subclasses can swap the page layout and the image and attribution loading.
 */
open class PhotoGalleryPagerAdapter : PagerAdapter() {

    val photos: MutableList<PhotoGalleryItem> = ArrayList()
    var galleryTitle = ""
    var gallerySubtitle = ""


    open fun getRootView(container: ViewGroup): View =
        LayoutInflater.from(container.context).inflate(R.layout.guides_photo_gallery_page, container, false)

    /**
     * Refills the same list in place, so the photos reference stays valid. The notify makes the
     * pager recount its pages.
     */
    fun setPhotos(photos: List<PhotoGalleryItem>) {
        this.photos.apply {
            clear()
            addAll(photos)
        }
        notifyDataSetChanged()
    }

    /**
     * Each page view is its own key, as returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, key: Any): Boolean = view === key

    override fun destroyItem(container: ViewGroup, position: Int, key: Any) = container.removeView(key as View)

    override fun getCount(): Int = photos.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val rootView = getRootView(container)
        setupRootView(rootView, position)
        // The page must be in the container before it is returned, or the pager shows nothing.
        container.addView(rootView)
        return rootView
    }

    /**
     * Sets up different views inside the given root view.
     *
     * @param rootView root view to setup.
     * @param position position of the data to set.
     */
    private fun setupRootView(rootView: View, position: Int) {
        populateImage(rootView, photos[position], position)
    }

    /**
     * Loads the photo and its attribution into the given root view and opens the full screen gallery on click.
     *
     * @param rootView root view that contains the image view.
     * @param project [PhotoGalleryItem] containing the image information.
     * @param position page position.
     */
    private fun populateImage(rootView: View, project: PhotoGalleryItem, position: Int) {
        val imageView = rootView.findViewById<ImageView>(R.id.image)
        loadImage(rootView, imageView, project.url)

        val attribution = rootView.findViewById<TextView>(R.id.attribution)
        loadAttribution(attribution, project.attribution)

        rootView.setOnClickListener {
            // Passes a copy of the list as it is at tap time, with the current title and subtitle.
            rootView.context.startActivity(GuidesFullScreenGalleryActivity.getIntent(rootView.context, ArrayList(photos), position, galleryTitle, gallerySubtitle))
        }
        // Tags the image with its page position.
        imageView.tag = position
    }

    // Shows the attribution as plain text; a tap opens its link, if there is one.
    open fun loadAttribution(attribution: TextView, attributionText: String?) {
        // Null HTML gives empty text. The spans are cleared so inline links are inert and the
        // whole view takes the tap.
        val builder = SpannableStringBuilder(StringUtils.fromHtml(attributionText) ?: "")
        builder.clearSpans()
        attribution.text = builder

        // With no link, or an empty one, no tap listener is set.
        val link = UrlUtil.gatherLink(attributionText) ?: return
        if (link.isNotEmpty()) {
            attribution.setOnClickListener {
                KoinJavaComponent.get<WebViewOpener>(WebViewOpener::class.java).openWebView(it.context, galleryTitle, link, true)
            }
        }
    }

    /**
     * Loads the image at the given url into the image view.
     *
     * @param rootView root view that contains the image view.
     * @param imageView imageView to load the image resource onto.
     * @param url url of the image resource.
     */
    open fun loadImage(rootView: View, imageView: ImageView, url: String?) {
        Picasso.get().load(url).into(imageView)
    }
}
