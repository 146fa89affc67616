/*
 * Displays a single chat image in a TouchImageView, loaded by Picasso from either a Uri or a URL.
 * The factory packs whichever sources are given into the arguments bundle; once the activity
 * exists, onActivityCreated resolves each source from the arguments or the host intent, prefers
 * the Uri, and wires a single tap to the host's toolbar toggle. The host must be
 * ChatImageViewerActivity, or the cast in the tap listener throws ClassCastException.
 */
package com.pelratra.android.kayakhotels.chat.media

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.kayakhotels.resources.LayoutIds
import com.pelratra.android.kayakhotels.resources.ViewIds
import com.squareup.picasso.Picasso
import ooo.oxo.library.widget.TouchImageView

class ChatImageViewerFragment : BaseFragment() {

    companion object {
        const val TAG = "com.pelratra.android.kayakhotels.chat.media.ChatImageViewerFragment.TAG"
        private const val IMAGE_URI = "com.pelratra.android.kayakhotels.chat.media.ChatImageViewerFragment.IMAGE_URI"
        private const val IMAGE_URL = "com.pelratra.android.kayakhotels.chat.media.ChatImageViewerFragment.IMAGE_URL"

        /**
         * Returns null when neither source is given; otherwise both keys are written, a missing
         * one being stored as null.
         */
        fun getImageViewerFragment(imageUri: Uri? = null, imageUrl: String? = null): Fragment? {
            if (imageUri == null && imageUrl == null) {
                return null
            }
            val bundle = Bundle()
            bundle.putParcelable(IMAGE_URI, imageUri)
            bundle.putString(IMAGE_URL, imageUrl)
            val fragment = ChatImageViewerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val imgView = view?.findViewById<TouchImageView>(ViewIds.chatImageView)
        imgView?.setSingleTapListener {
            (requireActivity() as ChatImageViewerActivity).toggleToolbar()
        }

        // Both sources are read from the fragment's arguments first, then from the host activity's
        // intent extras, where openImageViewer stores the URL.
        val imageUrl = arguments?.getString(IMAGE_URL) ?: requireActivity().intent?.extras?.getString(IMAGE_URL)
        val imageUri = arguments?.getParcelable<Uri>(IMAGE_URI) ?: requireActivity().intent?.extras?.getParcelable<Uri>(IMAGE_URI)

        // The Uri wins when both are present; an empty URL string with no Uri loads nothing,
        // leaving the view blank.
        when {
            imageUri != null -> {
                Picasso.get().load(imageUri).into(imgView)
            }
            !imageUrl.isNullOrEmpty() -> {
                Picasso.get().load(imageUrl).into(imgView)
            }
        }
    }

    /**
     * Inflated without attaching, since the fragment manager adds the returned view to the
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_kayak_hotels_image_viewer, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
