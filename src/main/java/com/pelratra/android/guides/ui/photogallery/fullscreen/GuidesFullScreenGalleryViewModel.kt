/*
 * Backs a full-screen photo gallery: a swipeable pager of photos, a strip of preview thumbnails, a
 * "current of total" counter and an overlay that a single tap shows or hides. Either setup or
 * readFrom must run before either adapter is first read, because both adapters are built lazily
 * from photosList, title and subtitle. setActions must run before a preview is clicked. A page
 * change from the pager updates selectedImageIndex, rebuilds the thumbnails and refreshes the
 * counter. writeTo and readFrom carry the photos, selection, overlay flag and texts through a
 * Bundle.
 */
package com.pelratra.android.guides.ui.photogallery.fullscreen

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.livedata.BundleSerializable
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.photogallery.PhotoGalleryItem
import java.util.ArrayList

class GuidesFullScreenGalleryViewModel(app: Application) : ObservableViewModel(app), BundleSerializable {
    private lateinit var previewClickedAction: (Int) -> Unit
    private var initialIndex = 0

    lateinit var title: String
    lateinit var subtitle: String
    var selectedImageIndex = 0
        private set
    private lateinit var photosList: List<PhotoGalleryItem>
    lateinit var closeClickListener: View.OnClickListener
    var counterLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Built once, on first access, from the photos and selection current at that moment; after
     * that only onPageChanged refreshes its items.
     */
    val previewGalleryAdapter: ItemAdapter<GuidePreviewPhotoViewModel> by lazy {
        ItemAdapter<GuidePreviewPhotoViewModel>().also { it.addItems(getPreviewViewModelList()) }
    }

    /**
     * Title and subtitle are copied in on first access, so a later setup call does not change the
     * texts this adapter shows.
     */
    val viewPagerAdapter by lazy {
        FullScreenPhotoAdapter(photosList, onSingleTapAction = { onSingleTappedPicture() })
                .apply { galleryTitle = title }
                .apply { gallerySubtitle = subtitle }
    }

    /**
     * Starts as false and is only ever given Boolean values, which is why the non-null reads in
     * onSingleTappedPicture and writeTo hold.
     */
    private val dataOverlayHidden = MutableLiveData<Boolean>().apply { value = false }
    /**
     * With the flag false the container is VISIBLE; with it true the container is GONE.
     */
    val containerVisibility: LiveData<Int> = dataOverlayHidden.map(OverlayVisibilityMapper::apply)
    val onPageSelectedAction: (Int) -> Unit = { onPageChanged(it) }

    /**
     * A photo with a null url keeps it null. Each item forwards clicks through a lambda that reads
     * previewClickedAction at click time, so a later setActions still applies.
     */
    private fun getPreviewViewModelList() = photosList.mapIndexed { index, photo ->
        GuidePreviewPhotoViewModel(photo.url, index, selectedImageIndex == index, previewClickedAction = { previewClickedAction(it) })
    }

    private fun onPageChanged(selectedPosition: Int) {
        selectedImageIndex = selectedPosition
        // Every thumbnail is rebuilt so that only the new index has isSelected true.
        previewGalleryAdapter.updateItems(getPreviewViewModelList())
        updateCounterText()
    }

    private fun onSingleTappedPicture() {
        // Each single tap flips the flag, so two taps bring the overlay back.
        dataOverlayHidden.value = !dataOverlayHidden.value!!
    }

    private fun updateCounterText() {
        // With 5 photos and index 0 selected, the string gets 1 and 5.
        counterLiveData.value = getString(R.string.GUIDES_PHOTO_GALLERY_COUNTER_TEXT, selectedImageIndex + 1, photosList.size)
    }

    override fun readFrom(bundle: Bundle) {
        selectedImageIndex = bundle.getInt(KEY_SELECTED_INDEX)
        dataOverlayHidden.value = bundle.getBoolean(KEY_HIDE_OVERLAY)
        // The photo list is required; a bundle that lacks it throws here.
        photosList = bundle.getParcelableArrayList(KEY_PHOTOS)!!
        title = bundle.getString(KEY_TITLE) ?: ""
        subtitle = bundle.getString(KEY_SUBTITLE) ?: ""
        updateCounterText()
    }

    fun setActions(
            previewClickedAction: (Int) -> Unit,
            closeClickListener: View.OnClickListener
    ) {
        this.previewClickedAction = previewClickedAction
        this.closeClickListener = closeClickListener
    }

    fun setup(title: String, subtitle: String, photosList: List<PhotoGalleryItem>, initialIndex: Int) {
        this.title = title
        this.subtitle = subtitle
        this.photosList = photosList
        this.initialIndex = initialIndex
        selectedImageIndex = initialIndex

        updateCounterText()
    }

    override fun writeTo(bundle: Bundle) {
        // The photos are copied into an ArrayList because putParcelableArrayList accepts only that
        // type.
        bundle.putParcelableArrayList(KEY_PHOTOS, ArrayList(photosList))
        bundle.putInt(KEY_SELECTED_INDEX, selectedImageIndex)
        bundle.putBoolean(KEY_HIDE_OVERLAY, dataOverlayHidden.value!!)
        bundle.putString(KEY_TITLE, title)
        bundle.putString(KEY_SUBTITLE, subtitle)
    }

    /**
     * Each thumbnail reports its own position to the shared click action when it is clicked.
     */
    data class GuidePreviewPhotoViewModel(val imageUrl: String?,
                                          val position: Int,
                                          val isSelected: Boolean,
                                          val previewClickedAction: (Int) -> Unit) : ListItem {

        fun onPreviewClicked() {
            previewClickedAction(position)
        }

        override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.guides_gallery_preview_item, GuidesBindingIds.model)
    }

    /**
     * Each key starts with the class's full name, so these entries stay apart from other keys in
     * the same bundle.
     */
    companion object {
        private const val KEY_SELECTED_INDEX = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryViewModel.KEY_SELECTED_INDEX"
        private const val KEY_PHOTOS = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryViewModel.KEY_PHOTOS"
        private const val KEY_HIDE_OVERLAY = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryViewModel.KEY_HIDE_OVERLAY"
        private const val KEY_TITLE = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryViewModel.KEY_TITLE"
        private const val KEY_SUBTITLE = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryViewModel.KEY_SUBTITLE"
    }
}
