/*
 * Loads the image named by the intent's input URI into a uCrop view, lets the user scale it and
 * rotate it in quarter turns, crops it to a circle-masked square, and writes the crop as a JPEG to
 * the output URI for ProfilePictureViewModel to upload. Every outcome goes through
 * viewModel.postState, and the observed loadState is turned by handleState into finish,
 * progress-dialog or error-dialog commands. The activity result is set along the way: RESULT_OK
 * with the output URI, the crop-error code with the exception, or RESULT_CANCELED after an error
 * dialog.
 */
package com.pelratra.android.profile

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.pelratra.android.common.loadstate.RequestState
import com.pelratra.android.common.uicomponents.ProgressDialogFragment
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.swoodoo.R
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File

class ProfilePictureCropActivity : NavigationDrawerActivity() {

    private val viewModel: ProfilePictureViewModel by viewModel { parametersOf(this) }

    private lateinit var gestureCropImageView: GestureCropImageView
    private lateinit var overlayView: OverlayView
    /**
     * Set when the source image could not load or a URI was absent; it keeps
     * loadFailedShowErrorDialog from reloading an image that cannot load.
     */
    private var imageLoadFailed = false

    private val imageListener = object : TransformImageView.TransformImageListener {
        override fun onLoadComplete() {
            findViewById<UCropView>(R.id.ucrop).animate()
                    .alpha(1f)
                    .setDuration(APPEARANCE_ANIMATION_DURATION)
                    .interpolator = AccelerateInterpolator()
        }

        // Reports the exception as the result, logs it, and posts FAILED, so the error dialog
        // appears without a reload attempt.
        override fun onLoadFailure(e: Exception) {
            imageLoadFailed = true
            setResultError(e)
            CrashReporter.crashlytics(e)
            viewModel.postState(RequestState.FAILED)
        }

        override fun onRotate(currentAngle: Float) {
            // Doing nothing on rotate
        }

        override fun onScale(currentScale: Float) {
            // Doing nothing on scale
        }
    }

    companion object {
        /**
         * With the 1:1 ratio set in processOptions, a crop is saved as a JPEG at quality 75 and at
         * most 372 by 372 pixels.
         */
        private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
        private const val COMPRESS_QUALITY = 75
        private const val ROTATE_ANGLE = 90
        private const val MAX_RESULT_IMAGE_SIZE = 372
        private const val APPEARANCE_ANIMATION_DURATION = 300L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_picture_crop_activity)
        setupViews()
        setImageData(intent)
        setAllowedGestures()
        // Because states arrive through postValue, handleState runs on the main thread: RECEIVED
        // finishes, REFRESHING shows progress, anything else shows the error dialog.
        viewModel.loadState.observe(this@ProfilePictureCropActivity, Observer { state: RequestState? ->
            viewModel.handleState(state!!)
        })
        viewModel.finishActivityCommand.observe(this@ProfilePictureCropActivity, Observer {
            finish()
        })
        viewModel.showProgressDialogCommand.observe(this@ProfilePictureCropActivity, Observer {
            showProgressDialog()
        })
        viewModel.showUnexpectedErrorDialogCommand.observe(this@ProfilePictureCropActivity, Observer {
            loadFailedShowErrorDialog()
        })
    }

    override fun onStop() {
        super.onStop()
        gestureCropImageView.cancelAllAnimations()
    }

    /**
     * This method handles all views in [ProfilePictureCropActivity].
     */
    private fun setupViews() {
        val ucrop = findViewById<UCropView>(R.id.ucrop)
        gestureCropImageView = ucrop.cropImageView
        overlayView = ucrop.overlayView
        gestureCropImageView.setTransformImageListener(imageListener)
        findViewById<View>(R.id.saveButton).setOnClickListener { cropAndSaveImage() }
        findViewById<View>(R.id.rotateLayout).setOnClickListener { rotateByAngle() }
    }

    /**
     * Configuring and styling ucrop.
     */
    private fun processOptions() {
        // Runs before every image load; it dims the area outside a circular crop frame and hides
        // the grid.
        overlayView.run {
            setDimmedColor(ContextCompat.getColor(this@ProfilePictureCropActivity, R.color.colorDefaultDimmed))
            setCircleDimmedLayer(true)
            setCropFrameStrokeWidth(this@ProfilePictureCropActivity.resources.getDimensionPixelSize(R.dimen.profilePictureCropFrameStokeWidth))
            setShowCropGrid(false)
        }
        // A 1.0 ratio keeps the crop square, and each side is capped at MAX_RESULT_IMAGE_SIZE.
        gestureCropImageView.run {
            setTargetAspectRatio(1.0f)
            setMaxResultImageSizeX(MAX_RESULT_IMAGE_SIZE)
            setMaxResultImageSizeY(MAX_RESULT_IMAGE_SIZE)
        }
    }

    private fun rotateByAngle() {
        gestureCropImageView.run {
            postRotate(ROTATE_ANGLE.toFloat())
            // Refits the image after the 90 degree turn so that it covers the crop frame again.
            setImageToWrapCropBounds()
        }
    }

    private fun setAllowedGestures() {
        gestureCropImageView.run {
            setScaleEnabled(true)
            setRotateEnabled(true)
        }
    }

    private fun showProgressDialog() {
        addPendingAction(PendingAction { ProgressDialogFragment.show(getString(R.string.PROFILE_UPDATE_IMAGE_LOADING), false, supportFragmentManager) })
    }

    private fun loadFailedShowErrorDialog() {
        // Dismisses the progress dialog shown for REFRESHING before the error dialog appears.
        addPendingAction(PendingAction { ProgressDialogFragment.dismiss(supportFragmentManager) })
        showUnexpectedErrorDialog()
        // Reloads the same image, unless loading it failed, so the user can crop again after a
        // failure. RESULT_CANCELED then
        // replaces any crop-error result set earlier, since the last setResult call wins.
        if (!imageLoadFailed) setImageData(intent)
        // After an upload failure, this also replaces the RESULT_OK set by setResultUri.
        setResult(RESULT_CANCELED)
    }

    private fun cropAndSaveImage() {
        // REFRESHING is posted first, so the progress dialog covers both the crop and the upload
        // that follows it.
        doIfOnline(PendingAction {
            viewModel.postState(RequestState.REFRESHING)
            gestureCropImageView.cropAndSaveImage(COMPRESS_FORMAT, COMPRESS_QUALITY, object : BitmapCropCallback {
                override fun onBitmapCropped(resultUri: Uri, imageWidth: Int, imageHeight: Int) {
                    // The result is set before the upload starts, and the activity finishes only
                    // once the upload posts RECEIVED.
                    setResultUri(resultUri)
                    viewModel.uploadProfilePicture(File(resultUri.path!!))
                }

                // Unlike a load failure, imageLoadFailed stays false here, so the error dialog
                // reloads the image for another try.
                override fun onCropFailure(t: Throwable) {
                    setResultError(t)
                    viewModel.postState(RequestState.FAILED)
                }
            })
        })
    }

    private fun setImageData(intent: Intent) {
        // The output URI is where the cropped JPEG is written, and it is echoed back in the
        // RESULT_OK intent.
        val inputUri = intent.getParcelableExtra<Parcelable>("ProfileActivity.EXTRA_INPUT_URI") as Uri?
        val outputUri = intent.getParcelableExtra<Parcelable>("ProfileActivity.EXTRA_OUTPUT_URI") as Uri?
        processOptions()
        if (inputUri != null && outputUri != null) {
            gestureCropImageView.setImageUri(inputUri, outputUri)
        } else {
            // Missing URIs are treated like a load failure: the crop-error result is set, and
            // FAILED leads to the error dialog without a reload.
            imageLoadFailed = true
            setResultError(NullPointerException("Both input and output Uri must be specified"))
            viewModel.postState(RequestState.FAILED)
        }
    }

    private fun setResultUri(uri: Uri) {
        setResult(RESULT_OK, Intent().putExtra("ProfileActivity.EXTRA_OUTPUT_URI", uri))
    }

    private fun setResultError(throwable: Throwable) {
        setResult(getIntResource(R.integer.RESULT_CROP_ERROR), Intent().putExtra("ProfileActivity.EXTRA_ERROR", throwable))
    }
}
