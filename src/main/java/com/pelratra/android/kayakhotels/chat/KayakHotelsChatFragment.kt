/*
 * Shows the chat list and wires it to a ChatViewModel2 shared through the activity's
 * ViewModelProvider. Observers of the view model's events open the gallery, the camera, the image
 * viewer, a delete confirmation dialog and the notification settings screen. Results from those
 * screens come back through onActivityResult and onRequestPermissionsResult and are passed to the
 * view model. onActivityCreated sets up the view model from the activity's trip event id and binds
 * it to the layout. onStart and onStop bracket the chat screen ping, and onResume refreshes the
 * chat.
 */
package com.pelratra.android.kayakhotels.chat

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.pelratra.android.common.PermissionHandler
import com.pelratra.android.common.PermissionsRequestBundle
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.kayakhotels.R
import com.pelratra.android.kayakhotels.chat.media.ChatImageViewerActivity
import com.pelratra.android.kayakhotels.databinding.ChatFragmentBinding
import org.koin.android.ext.android.inject

class KayakHotelsChatFragment : BaseFragment() {

    private lateinit var binding: ChatFragmentBinding
    private lateinit var viewModel: ChatViewModel2

    private val permissionsDelegate: PermissionHandler by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChatFragmentBinding.inflate(inflater)
        activity?.let {
            // Scoping to the activity gives this fragment the same ChatViewModel2 instance as any
            // other component that asks the activity's provider. If activity is null, none of
            // these observers are registered and viewModel stays uninitialised.
            viewModel = ViewModelProvider(it).get(ChatViewModel2::class.java)
            observe(viewModel.browseGalleryEvent, Observer { choosePhotoFromGallery() })
            observe(viewModel.takePhotoEvent, Observer { fileUri -> takePhotoFromCamera(fileUri) })
            observe(viewModel.scrollToPositionLiveEvent, Observer { position -> binding.chatContent.layoutManager?.scrollToPosition(position) })
            // Each list the view model emits is handed back to it through refreshChatItems.
            observe(viewModel.items, Observer { viewModel.refreshChatItems(it) })
            observe(viewModel.openImageSingleLiveEvent, Observer {
                ChatImageViewerActivity.openImageViewer(requireContext(), it)
            })
            // The positive button deletes the queued message with the emitted id; the negative
            // button only dismisses the dialog.
            observe(viewModel.showDeleteMessageDialogLiveEvent, Observer { queuedMessageId ->
                AlertDialogBuilder.Builder(requireContext())
                        .setTitle(R.string.KAYAK_HOTELS_OUTBOUND_DELETE_QUEUED_MESSAGE_TITLE)
                        .setMessage(R.string.KAYAK_HOTELS_OUTBOUND_DELETE_QUEUED_MESSAGE_BODY)
                        .setPositiveButton(R.string.DELETE, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                viewModel.deleteQueuedMessage(queuedMessageId)
                            }
                        }).setNegativeButton(R.string.CANCEL, DismissClickListener).show()
            })
            viewModel.showNotificationScreen.observe(viewLifecycleOwner, Observer {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

                // The package name is put under two keys, a plain one and the provider one, along
                // with the uid, so the settings screen can read whichever key it expects.
                intent.putExtra("app_package", requireContext().packageName ?: "")
                intent.putExtra("app_uid", requireContext().applicationInfo?.uid)

                intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName ?: "")
                startActivity(intent)
            })
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView has assigned viewModel, and before setup, so the view model has
        // a lifecycle owner when setup is called.
        viewModel.setLifecycleOwner(viewLifecycleOwner)

        // The id is read from the hosting activity's intent, the same extra
        // KayakHotelsChatActivity uses for its title.
        requireActivity().intent.getStringExtra(KayakHotelsChatActivity.EXTRA_TRIP_EVENT_ID)?.let {
            viewModel.setup(it)
        }

        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
    }

    private fun choosePhotoFromGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // The action set in the constructor is replaced here; the image data URI and MIME type
        // from setDataAndType stay on the intent.
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // If no app can handle the intent, the exception is only reported and nothing is shown to
        // the user.
        try {
            startActivityForResult(intent, getIntResource(R.integer.REQUEST_GALLERY))
        } catch (e: Exception) {
            CrashReporter.crashlytics(e)
        }
    }

    /**
     * Without camera permission the fileUri is not used here; after a grant the view model's
     * onCameraRequestGranted is called instead.
     */
    private fun takePhotoFromCamera(fileUri: Uri) {
        val activity = requireActivity() as BaseActivity
        if (permissionsDelegate.hasCameraPermission(activity)) {
            takePhotoFromCameraWithPermission(fileUri)
        } else {
            permissionsDelegate.requestCameraPermission(this)
        }
    }

    private fun takePhotoFromCameraWithPermission(fileUri: Uri) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With EXTRA_OUTPUT the camera writes the image to fileUri, so the result carries no image
        // and onPhotoTaken takes no argument; the write flag lets the camera app write to that
        // URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
        intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        try {
            startActivityForResult(intent, getIntResource(R.integer.REQUEST_CAMERA))
        } catch (e: Exception) {
            CrashReporter.crashlytics(e)
        }
    }

    /**
     * The delegate matches the request and, on a grant, runs the lambda that calls
     * onCameraRequestGranted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = requireActivity() as BaseActivity
        permissionsDelegate.onRequestPermissionsResult(activity, PermissionsRequestBundle(
                { viewModel.onCameraRequestGranted() },
                requestCode = requestCode, permissions = permissions, grantResults = grantResults))
    }

    override fun onResume() {
        super.onResume()
        permissionsDelegate.onResume()

        // Refreshes each time the screen comes back to the foreground, for example after returning
        // from the camera or the settings screen.
        viewModel.refreshChat()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. A camera result needs no data, while a gallery result is
        // used only when both the intent and its data URI are non-null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == getIntResource(R.integer.REQUEST_CAMERA)) {
                viewModel.onPhotoTaken()
            } else if (requestCode == getIntResource(R.integer.REQUEST_GALLERY) && data != null) {
                data.data?.let { viewModel.onPhotoSelected(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Paired with stopChatScreenPing in onStop, so the ping runs only while the fragment is
        // started.
        viewModel.startChatScreenPing()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopChatScreenPing()
    }

    /**
     * Observers are tied to the view lifecycle, so they are removed when the view is destroyed and
     * do not pile up when the view is recreated.
     */
    private fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) {
        liveData.observe(viewLifecycleOwner, observer)
    }
}
