/*
 * Shows the full-screen pager, bound to GuidesFullScreenGalleryViewModel through data binding. On
 * a first start the model is set up from the arguments stored by create. After recreation the
 * model is restored from the bundle that onSaveInstanceState filled through writeTo. The model
 * then receives a page action that scrolls the pager with animation and a click listener that
 * finishes the activity. Finally the pager moves to the model's selected index.
 */
package com.pelratra.android.guides.ui.photogallery.fullscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.photogallery.PhotoGalleryItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuidesFullScreenGalleryFragment : BaseFragment() {

    private lateinit var binding: ViewDataBinding
    private lateinit var viewPager: ViewPager

    private val model: GuidesFullScreenGalleryViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.guides_photos_fragment, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        model.writeTo(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(R.id.images)

        // A null bundle means a first start. Otherwise the arguments are ignored and the state
        // written by writeTo wins. Each argument falls back to an empty string, an empty list or 0
        // when the arguments are missing.
        if (savedInstanceState == null) {
            model.setup(
                    arguments?.getString(EXTRA_TOOLBAR_TITLE) ?: "",
                    arguments?.getString(EXTRA_TOOLBAR_SUBTITLE) ?: "",
                    arguments?.getParcelableArrayList(EXTRA_PHOTOS) ?: arrayListOf(),
                    arguments?.getInt(EXTRA_INDEX, 0) ?: 0
            )
        } else {
            model.readFrom(savedInstanceState)
        }

        // The page lambda reads the viewPager field when it runs, so it reaches the pager of the
        // current view, since that field is reassigned on each onViewCreated.
        model.setActions({ page -> viewPager.setCurrentItem(page, true) }, View.OnClickListener { requireActivity().finish() })

        binding.apply {
            setVariable(GuidesBindingIds.model, model)
            // Using the view's lifecycle rather than the fragment's ties binding updates to this
            // view instance. executePendingBindings then applies the model to the layout now
            // instead of on the next frame.
            lifecycleOwner = viewLifecycleOwner
            executePendingBindings()
        }

        // Runs after the model is set up or restored and the pager's adapter is bound, so the
        // pager opens at its selected index without animation.
        viewPager.currentItem = model.selectedImageIndex
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val TAG = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryFragment.TAG"
        private const val EXTRA_PHOTOS = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryFragment.EXTRA_PHOTOS"
        private const val EXTRA_INDEX = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryFragment.EXTRA_INDEX"
        private const val EXTRA_TOOLBAR_TITLE = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryFragment.EXTRA_TOOLBAR_TITLE"
        private const val EXTRA_TOOLBAR_SUBTITLE = "com.pelratra.android.guides.ui.photogallery.fullscreen.GuidesFullScreenGalleryFragment.EXTRA_TOOLBAR_SUBTITLE"

        /**
         * The values go into the arguments bundle rather than fields so the system can hand them
         * back when it recreates the fragment.
         */
        fun create(photos: ArrayList<PhotoGalleryItem>, index: Int, title: String, subtitle: String): GuidesFullScreenGalleryFragment =
                GuidesFullScreenGalleryFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList(EXTRA_PHOTOS, photos)
                        putInt(EXTRA_INDEX, index)
                        putString(EXTRA_TOOLBAR_TITLE, title)
                        putString(EXTRA_TOOLBAR_SUBTITLE, subtitle)
                    }
                }

    }

}
