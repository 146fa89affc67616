/*
 * Runs the price-check screen, where the user picks a screenshot, or arrives with an image shared
 * into the app, and the view model uploads it. A picked image reaches the view model through
 * either the system photo picker (launched from PriceCheckBottomSheet) or the bottom sheet's
 * upload listener. Flows and live data from the view model then drive the UI: a progress flag
 * shows or hides a full-screen loading overlay, an enabled flag toggles the upload button, and
 * failures become error-dialog navigation. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.pelratra.android.pricecheck

import actions.bindTo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.pelratra.android.AppResources
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.FragmentPriceCheckBinding
import com.pelratra.android.databinding.TransparentLoadingBinding
import kotlinx.coroutines.launch
import navigation.NavigationAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import toolbar.NavigationType

internal class PriceCheckFragment : BaseFragment(), NavigationHost by NavigationDelegate(NavigationType.NAVIGATION_CLOSE) {

    companion object {
        private const val ANIMATION_PRICE_CHECK = "animations/price-check-animation.json"
    }

    private var _binding: FragmentPriceCheckBinding? = null
    /**
     * Throws when read outside the view's lifetime, so a late callback fails at once instead of
     * touching a destroyed view.
     */
    private val binding: FragmentPriceCheckBinding
        get() = _binding ?: throw IllegalArgumentException("This property is only valid between onCreateView and onDestroyView")

    private var _loadingBinding: TransparentLoadingBinding? = null
    /**
     * Null whenever no overlay is attached, so show and hide use it as the attached flag.
     */
    private val loadingBinding: TransparentLoadingBinding?
        get() = _loadingBinding

    private val args: PriceCheckFragmentArgs by navArgs()

    /**
     * The shared uri from the navigation arguments is passed into the view model, which is where
     * viewModel.uri gets its value when the screen was opened by a share.
     */
    private val viewModel: PriceCheckViewModel by viewModel {
        parametersOf(args.sharedUri)
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED. A null uri means the user cancelled, and then nothing happens.
     * The image is stored in the view model before the upload starts.
     */
    private val photoPicker: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let {
            viewModel.onImagePicked(it)
            viewModel.uploadImageForPriceCheck()
        }
    }

    private fun initListeners() = with(binding) {
        uploadScreenshot.setOnClickListener {
            // Passing no preset uri and no listener means any selection comes back only through
            // photoPicker.
            PriceCheckBottomSheet.show(requireActivity().supportFragmentManager, photoPicker, null, null)
        }
        privacyPolicyTv.setOnClickListener { viewModel.openPrivacyPolicy(requireContext()) }
    }

    private fun setupObservers() {
        // Shows fixed generic strings. By contrast, errorMessage below takes the title, subtitle
        // and context from the error itself.
        viewModel.uploadPictureFailed.observe(viewLifecycleOwner) {
            viewModel.navigateTo(NavigationAction.Dialog.Error(
                resources.getString(AppResources.StringIds.PRICE_CHECK_GENERIC_ERROR_TITLE),
                resources.getString(AppResources.StringIds.PRICE_CHECK_GENERIC_ERROR_DESCRIPTION),
                null,
            ))
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // overlay changes are applied only while the screen is visible.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.progressBarVisible.collect {
                    if (it) showTransparentLoading() else hideTransparentLoading()
                }
            }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isUploadEnabled().collect {
                    binding.uploadScreenshot.isEnabled = it
                }
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            viewModel.navigateTo(NavigationAction.Dialog.Error(
                error.localizedErrorTitle,
                error.localizedErrorSubtitle,
                error.context,
            ))
        }

        // An image shared into the app is offered for upload right away
        viewModel.uri.value?.let { sharedUri ->
            PriceCheckBottomSheet.show(requireActivity().supportFragmentManager, photoPicker, sharedUri, object : PriceCheckBottomSheet.ImageUploadListener {
                // A shared image goes through the same store-then-upload steps as a result from
                // the photo picker.
                override fun uploadImage(uri: Uri) {
                    viewModel.onImagePicked(uri)
                    viewModel.uploadImageForPriceCheck()
                }
            })
        }
    }

    private fun setupViews() = with(binding) {
        title.text = viewModel.buildTitle(requireContext())
        privacyPolicyTv.text = viewModel.buildPrivacyPolicyText()
        // The animation is loaded from the asset path held in ANIMATION_PRICE_CHECK.
        animationView.setAnimation(ANIMATION_PRICE_CHECK)
    }

    // The loading overlay is attached to the window's decor view so it covers the whole screen
    private fun showTransparentLoading() {
        // A fresh overlay is inflated only when none is shown; hideTransparentLoading detaches
        // whichever one is current.
        if (_loadingBinding != null) return
        // Inflated with no parent, because it is added to the decor view and not to the fragment's
        // layout.
        val transparentLoading = TransparentLoadingBinding.inflate(LayoutInflater.from(context))
        _loadingBinding = transparentLoading
        (activity?.window?.decorView as ViewGroup).addView(loadingBinding?.root)
    }

    private fun hideTransparentLoading() {
        (activity?.window?.decorView as ViewGroup).removeView(loadingBinding?.root)
        // Clearing the field lets the next showTransparentLoading inflate and attach a new
        // overlay.
        _loadingBinding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPriceCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The overlay sits on the activity window, outside the fragment's view hierarchy, so it
        // must be removed here or it would stay on screen after this view is gone.
        hideTransparentLoading()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.action.bindTo(this)
        setupObservers()
        setupViews()
        initListeners()
        registerNavigation(this, viewModel, binding)
    }
}
