/*
 * Hosts the data-bound profile picture layout. bind sets the view model and runs the pending
 * bindings at once, so the layout shows the new values before the call returns.
 */
package com.pelratra.android.frontdoor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.databinding.BaseFrontDoorProfileBinding
import com.pelratra.android.swoodoo.R

class ProfilePictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated and attached to this frame during construction, so the binding exists
     * before any bind call.
     */
    private val binding: BaseFrontDoorProfileBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.profile_picture_view,
        this,
        true
    )

    fun bind(viewModel: ProfilePictureViewModel) {
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }
}
