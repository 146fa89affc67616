/*
 * Drives the profile and settings screen. It turns the view model's command LiveData into dialogs,
 * toasts and activity launches, and handles the results when those activities return. Most screens
 * started here are launched with request codes, and their results come back through
 * onActivityResult and handleResultOk. A new profile photo comes from the camera or the gallery
 * and is then sent to a crop activity. When the crop returns, the screen shows a refresh state and
 * fetches preferences. The camera output file lives in the activity-scoped view model and is also
 * written to the saved state, so it survives recreation while the camera app is open. Every
 * NavigationHost member forwards to one NavigationDelegate, which is registered in onCreateView
 * before the binding gets its view model.
 */
package com.pelratra.android.profile

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelratra.android.AppResources.ArrayIds
import com.pelratra.android.AppResources.StringIds
import com.pelratra.android.AppResources.StyleIds
import com.pelratra.android.AppResources.TripRequestCodes
import com.pelratra.android.AppResources.ViewIds
import com.pelratra.android.account.AccountPreferencesBackgroundJob
import com.pelratra.android.appbase.NavigationViewModel
import com.pelratra.android.appbase.ui.component.R9Toolbar
import com.pelratra.android.common.PermissionsDelegate
import com.pelratra.android.common.PermissionsRequest
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.user.login.LoginState
import com.pelratra.android.core.user.login.LoginStateLiveData
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.databinding.ProfileFragmentBinding
import com.pelratra.android.preferences.DarkModeStatus
import com.pelratra.android.preferences.currency.ui.CurrenciesActivity
import com.pelratra.android.profile.account.AccountActivity
import com.pelratra.android.profile.preferences.PreferencesActivity
import com.pelratra.android.serverselection.ServerSelectionLauncher
import com.pelratra.android.trips.WebViewActivity
import actions.bindTo
import errors.AdminLaunchException
import loading.LoadState
import prompts.UserPromptHandler
import rating.RatingHandler
import logout.LogoutManager
import navigation.Navigator
import legal.LegalConfig
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.io.File

/**
 * A Fragment that initiates and handles the entire Profile functionality of an app user.
 */
class ProfileFragment : BaseFragment(), UserPromptHandler, NavigationHost {

    /**
     * KEY_CAMERA_FILE_URI keys the saved camera File in the instance state bundle. EXTRA_ERROR is
     * public because onActivityResult reads it from the crop error intent.
     */
    companion object {
        private const val KEY_CAMERA_FILE_URI = "ProfileFragment.KEY_CAMERA_FILE_URI"
        const val EXTRA_ERROR = "ProfileFragment.EXTRA_ERROR"
        private const val TAG = "ProfileFragment"
    }

    private var _binding: ProfileFragmentBinding? = null
    /**
     * Throws a NullPointerException whenever _binding is null, so it may only be read after
     * onCreateView has assigned it.
     */
    private val binding get() = _binding!!

    /**
     * Holds the fragment, view model and binding state behind the NavigationHost overrides at the
     * end of the class.
     */
    private val navigationDelegate = NavigationDelegate()
    override val navigator: Navigator get() = navigationDelegate.navigator
    /**
     * Scoped to the host activity, so the same instance outlives this fragment's recreation and
     * keeps the camera file and load state.
     */
    private val viewModel: ProfileViewModel by activityViewModel<ProfileViewModel>()

    /**
     * The injected collaborators below are resolved lazily by Koin on first access, not when the
     * fragment is constructed.
     */
    private val permissionsDelegate: PermissionsDelegate by inject()

    private val logoutManager: LogoutManager by inject()

    private val serverSelectionLauncher: ServerSelectionLauncher by inject()

    private val handler: RatingHandler by inject()

    private val loginStateLiveData: LoginStateLiveData by inject()

    private val legalConfig: LegalConfig by inject()

    override val pageType: String get() = "profile"

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * fragment is created. A null uri, which means nothing was picked, is ignored. Any other uri
     * goes straight to the crop step.
     */
    private val photoPicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let(::cropRawPhoto)
    }

    override fun onAttach(context: Context) {
        // The theme is applied before super.onAttach so that views inflated later use the account
        // settings style.
        context.setTheme(StyleIds.AccountSettingsTheme)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflates from the fragment's own layoutInflater with no container, then registers
        // navigation with the binding before data binding is wired to the view model.
        _binding = ProfileFragmentBinding.inflate(layoutInflater)
        registerNavigation(this, viewModel, binding)
        // The lifecycle owner lets data binding observe the view model's LiveData for as long as
        // the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onFeaturesChanged() {
        super.onFeaturesChanged()
        viewModel.updateUI()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a camera grant the delegate calls takePhotoFromCamera, which resumes the tap from the
        // photo dialog that led to the permission request.
        permissionsDelegate.onRequestPermissionsResult(
            requireActivity() as BaseActivity,
            PermissionsRequest(
                onCameraPermissionGranted = { takePhotoFromCamera() },
                onRequestPermissionCode = requestCode,
                permissions = permissions,
                grantResults = grantResults,
            ),
        )
    }

    override fun onResume() {
        super.onResume()
        permissionsDelegate.onResume()
        // Asks the rating handler on every resume, then refreshes the UI, so changes made on
        // returning sub-pages are shown.
        handler.showRatingDialog(requireActivity() as BaseActivity)
        viewModel.updateUI()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // File is Serializable, so the camera output path can be stored directly. It is restored
        // in onViewCreated.
        viewModel.getCameraFile()?.let { outState.putSerializable(KEY_CAMERA_FILE_URI, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.action.bindTo(this)
        setupObservers()
        // Preferences are fetched only on a fresh creation, not when the fragment is recreated
        // with saved state.
        if (savedInstanceState == null) {
            AccountPreferencesBackgroundJob.fetchAccountPreferencesIfOnline()
        }

        // Show the settings title in the app bar when the account feature is disabled
        if (!applicationSettings.isAccountEnabled()) {
            val toolbar = findViewById<R9Toolbar>(ViewIds.toolbar)
            toolbar.setTitle(StringIds.MAIN_SCREEN_TILE_SETTINGS_OPTION_LABEL)
        }
        savedInstanceState?.getSerializable(KEY_CAMERA_FILE_URI)?.let {
            // The cast with as? passes null to the view model when the stored value is not a File.
            viewModel.setCameraFile(it as? File)
        }
    }

    private fun setupObservers() {
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again with the next view.
        viewModel.userProfileLiveData.observe(viewLifecycleOwner) { viewModel.updateUI() }
        viewModel.openPhotoPicker.observe(viewLifecycleOwner) { choosePhotoFromGallery() }
        viewModel.launchProfilePictureDialogCommand.observe(viewLifecycleOwner) { launchChangeProfilePicture() }
        viewModel.launchAccountPageCommand.observe(viewLifecycleOwner) { launchAccount() }
        viewModel.confirmSignOutCommand.observe(viewLifecycleOwner) { confirmSignOut() }
        viewModel.launchPreferencesPageCommand.observe(viewLifecycleOwner) { launchPreferences() }
        viewModel.launchSendFeedbackPageCommand.observe(viewLifecycleOwner) { viewModel.openFeedbackPage() }
        viewModel.launchHelpPageCommand.observe(viewLifecycleOwner) { openHelpPage() }
        viewModel.launchAdminPageCommand.observe(viewLifecycleOwner) { launchAdmin() }
        viewModel.userProfilePhotoBitmap.observe(viewLifecycleOwner, ::showProfilePhoto)
        // A null load state is ignored. Any other state is handed back to the view model.
        viewModel.loadState.observe(viewLifecycleOwner) { it?.let { viewModel.handleState(it) } }
        viewModel.setLoadingSignVisibilityCommand.observe(
            viewLifecycleOwner,
            ::setProfilePhotoLoadingSignVisibility,
        )
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) { showUnexpectedErrorDialog(false) }
        viewModel.launchRegionPageCommand.observe(viewLifecycleOwner) { launchRegionPage() }
        viewModel.launchCurrencyPageCommand.observe(viewLifecycleOwner) { launchCurrencyPage() }
        viewModel.snackBarCommand.observe(viewLifecycleOwner, ::showAlert)
        // The double bang throws if a null status is ever posted to this command.
        viewModel.showDarkModePickerDialogCommand.observe(viewLifecycleOwner) { showDarkModePickerDialog(it!!) }
        viewModel.launchLegalConsentCommand.observe(viewLifecycleOwner) { viewModel.openLegalConsent() }
        loginStateLiveData.observe(viewLifecycleOwner) {
            // Only a successful logout triggers a refresh. Other login states are ignored here.
            if (it?.getState() == LoginState.State.LOGOUT_SUCCESS) {
                onLoginLogoutRequestReceived()
            }
        }
    }

    /**
     * Method that shows a dialog with the available profile picture options.
     */
    private fun launchChangeProfilePicture() {
        // The dialog's item index selects from this same list. For example, with no camera app and
        // an existing photo, index 0 runs the gallery option and index 1 runs removal.
        val options = generateDialogOptions()
        val dialogOptions = options.map { it.first }.toTypedArray<CharSequence?>()
        AlertDialog.Builder(requireContext())
            .setItems(dialogOptions) { _: DialogInterface?, selectedOption: Int -> options[selectedOption].second() }
            .create()
            .show()
    }

    /**
     * Method that directly launches the AccountActivity of this app as an Intent.
     */
    private fun launchAccount() {
        val intent = Intent(requireContext(), AccountActivity::class.java)
        // Account and Preferences share REQUEST_PROFILE_SUB_PAGES, so onActivityResult treats
        // their results the same way.
        startActivityForResult(intent, getIntResource(TripRequestCodes.REQUEST_PROFILE_SUB_PAGES))
    }

    /**
     * Method that asks the logout manager to confirm the sign-out operation.
     */
    private fun confirmSignOut() = logoutManager.confirmLogout(requireActivity())

    /**
     * Method that launches the PreferencesActivity of this app as an Intent
     */
    private fun launchPreferences() {
        val intent = Intent(requireContext(), PreferencesActivity::class.java)
        startActivityForResult(intent, getIntResource(TripRequestCodes.REQUEST_PROFILE_SUB_PAGES))
    }

    /**
     * Method that opens the help page in a web view
     */
    private fun openHelpPage() {
        // The URL is built by applicationSettings from the support path given by legalConfig.
        WebViewActivity.openURL(
            context,
            applicationSettings.getServerUrl(legalConfig.getSupportPathForWebView()),
            getString(StringIds.PROFILE_SCREEN_HELP),
        )
    }

    /**
     * Method that launches the server (region) selection
     */
    private fun launchRegionPage() {
        val context = requireContext()
        serverSelectionLauncher.launchServerSelection(context)
    }

    /**
     * Method that launches the CurrenciesActivity of this app as an Intent
     */
    private fun launchCurrencyPage() {
        val context = requireContext()
        val intent = CurrenciesActivity.createIntent(context, null)
        startActivityForResult(intent, getIntResource(TripRequestCodes.REQUEST_CHANGE_CURRENCY))
    }

    /**
     * Method that starts the admin page when admin mode is on, and logs an error otherwise.
     */
    private fun launchAdmin() {
        if (applicationSettings.isAdminMode()) {
            viewModel.startAdminPage()
        } else {
            // A non-admin attempt logs an AdminLaunchException without a tag or message and
            // refreshes the UI instead of opening the page.
            AppLog.error(null, null, AdminLaunchException("admin mode activity launch attempt by non-admin user"))
            viewModel.updateUI()
        }
    }

    /**
     * Method that displays the given bitmap as the user's profile photo.
     */
    private fun showProfilePhoto(profilePhotoBitmap: Bitmap) {
        findViewById<ImageView>(ViewIds.ivProfilePhoto)
            .setImageBitmap(profilePhotoBitmap)
    }

    /**
     * Method that handles changing visibility state of the profile picture loading sign.
     *
     * @param visibilityType an integer that stores the visibility type of the progress bar
     */
    private fun setProfilePhotoLoadingSignVisibility(visibilityType: Int) {
        // The value is assigned straight to View.visibility, so it must be one of View.VISIBLE,
        // INVISIBLE or GONE.
        findViewById<View>(ViewIds.loadingSign).visibility = visibilityType
    }

    /**
     * Handles RESULT_OK only. The login request code is read with resources.getInteger and the
     * others with getIntResource. A request code that matches no branch is ignored.
     */
    private fun handleResultOk(requestCode: Int, data: Intent?, storageDir: File?) {
        if (requestCode == resources.getInteger(TripRequestCodes.REQUEST_LOGIN_SIGNUP)) {
            onLoginLogoutRequestReceived()
        } else if (requestCode == getIntResource(TripRequestCodes.REQUEST_CAMERA)) {
            getImageFromCamera(data, storageDir)
        } else if (requestCode == getIntResource(TripRequestCodes.REQUEST_CROP)) {
            // REFRESHING is posted before the online check, and the fetch itself runs only through
            // doIfOnline.
            viewModel.postState(LoadState.REFRESHING)
            doIfOnline { viewModel.fetchPreferences() }
        }
    }

    /**
     * Shared by logout, login or signup, and a home airport change: it refreshes the UI, then
     * fetches account preferences in the background if online.
     */
    private fun onLoginLogoutRequestReceived() {
        viewModel.updateUI()
        AccountPreferencesBackgroundJob.fetchAccountPreferencesIfOnline()
    }

    private fun generateDialogOptions(): MutableList<Pair<String?, () -> Unit>> {
        val options: MutableList<Pair<String?, () -> Unit>> = ArrayList<Pair<String?, () -> Unit>>()
        // The camera option is listed only if some activity resolves ACTION_IMAGE_CAPTURE. The
        // permission is checked when the option is tapped; if it is missing, the flow continues in
        // onRequestPermissionsResult.
        if (createIntentToTakePhotoFromCamera().resolveActivity(requireActivity().packageManager) != null) {
            options.add(Pair(getString(StringIds.PROFILE_TAKE_PHOTO_OPTION), {
                if (permissionsDelegate.hasCameraPermission(requireActivity() as BaseActivity)) {
                    takePhotoFromCamera()
                } else {
                    permissionsDelegate.requestCameraPermission(this)
                }
            }))
        }
        // Gallery is always offered. Remove appears only when a profile picture exists.
        options.add(Pair(getString(StringIds.PROFILE_FROM_GALLERY_OPTION), { choosePhotoFromGallery() }))

        if (viewModel.isProfilePictureExists()) {
            options.add(Pair(getString(StringIds.PROFILE_PHOTO_REMOVE), { removeProfilePicture() }))
        }

        return options
    }

    private fun takePhotoFromCamera() {
        val intent = createIntentToTakePhotoFromCamera()
        // Resolvability is checked again because this also runs after the permission grant. If the
        // external pictures directory is null, it returns silently without posting any state.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            val externalPicturesDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            if (externalPicturesDir != null) {
                // The view model creates the output file, which it keeps as the camera file, and
                // returns the value used as EXTRA_OUTPUT. getImageFromCamera later reads that file
                // back.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, viewModel.initFile(externalPicturesDir))
                // Assigning flags replaces any existing flags. The write grant lets the camera app
                // write to the output URI.
                intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                startActivityForResult(intent, getIntResource(TripRequestCodes.REQUEST_CAMERA))
            }
        } else {
            viewModel.postState(LoadState.FAILED)
        }
    }

    private fun createIntentToTakePhotoFromCamera(): Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    private fun choosePhotoFromGallery(): Unit =
        photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))

    /**
     * Removes the user's profile photo when online.
     */
    private fun removeProfilePicture() {
        // Both the REFRESHING state and the removal run inside doIfOnline, so they are posted
        // together.
        doIfOnline {
            viewModel.postState(LoadState.REFRESHING)
            viewModel.removeProfilePicture()
        }
    }

    /**
     * Method that handles the results of the activities launched from this screen.
     *
     * @param requestCode an integer pointing to the request that needs to be processed.
     * @param resultCode  an integer pointing to the result code that is the result of a request.
     * @param data        an intent containing the requested data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The pictures directory is looked up for every result but is only used on the camera
        // path.
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // RESULT_OK is checked first. The home airport branch therefore applies only to a sub-page
        // result that is not OK, and the crop error and cancel branches only to non-OK results.
        if (resultCode == Activity.RESULT_OK) {
            handleResultOk(requestCode, data, storageDir)
        } else if (requestCode == getIntResource(TripRequestCodes.REQUEST_PROFILE_SUB_PAGES) &&
            resultCode == getIntResource(TripRequestCodes.REQUEST_HOME_AIRPORT_CHANGED)
        ) {
            onLoginLogoutRequestReceived()
        } else if (resultCode == getIntResource(TripRequestCodes.RESULT_CROP_ERROR)) {
            AppLog.debug(TAG, "Crop failed! " + data?.getSerializableExtra(EXTRA_ERROR), null)
            viewModel.postState(LoadState.RECEIVED)
        } else if (resultCode == Activity.RESULT_CANCELED) {
            AppLog.debug(TAG, "Canceled! ", null)
            viewModel.postState(LoadState.RECEIVED)
        }
    }

    private fun getImageFromCamera(data: Intent?, storageDir: File?) {
        // Only the case where the result carries no data URI is handled, which is the case where
        // the camera wrote to EXTRA_OUTPUT. When a data URI is present, no branch runs.
        if (data == null || data.data == null) {
            val cameraFile = viewModel.getCameraFile()
            // The saved camera file must exist on disk and the pictures directory must be
            // available. Otherwise FAILED is posted.
            if (cameraFile != null && cameraFile.exists() && storageDir != null) {
                cropRawPhoto(viewModel.getUriFromFile())
            } else {
                viewModel.postState(LoadState.FAILED)
            }
        }
    }

    private fun cropRawPhoto(inputURI: Uri) {
        val context = requireContext()
        val intent = ProfilePictureCropActivity.createCropIntent(context, inputURI)
        // The crop result returns as REQUEST_CROP: success goes through handleResultOk, and
        // failure through the RESULT_CROP_ERROR branch.
        startActivityForResult(intent, getIntResource(TripRequestCodes.REQUEST_CROP))
    }

    private fun showAlert(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun showDarkModePickerDialog(currentStatus: DarkModeStatus) {
        fun listener(dialog: DialogInterface, selected: Int) {
            // getOrNull ignores an index outside the enum, and the dialog is dismissed only for a
            // valid choice. This relies on DARK_MODE_OPTIONS listing items in
            // DarkModeStatus.entries order.
            DarkModeStatus.entries.getOrNull(selected)?.let {
                dialog.dismiss()
                viewModel.updateDarkMode(it)
            }
        }
        // Returns without showing a dialog if the fragment has no context.
        val ctx = this.context ?: return
        MaterialAlertDialogBuilder(ctx)
            .setTitle(StringIds.DARK_MODE_LABEL)
            .setSingleChoiceItems(
                ArrayIds.DARK_MODE_OPTIONS,
                DarkModeStatus.entries.indexOf(currentStatus),
                ::listener,
            )
            .show()
    }

    /**
     * Every NavigationHost member below only forwards to navigationDelegate, which holds the
     * actual state.
     */
    override fun registerNavigation(fragment: Fragment, viewModel: NavigationViewModel, binding: ViewBinding?) {
        navigationDelegate.registerNavigation(fragment, viewModel, binding)
    }

    override var viewBinding: ViewBinding?
        get() = navigationDelegate.viewBinding
        set(value) { navigationDelegate.viewBinding = value }
    override var navigationViewModel: NavigationViewModel
        get() = navigationDelegate.navigationViewModel
        set(value) { navigationDelegate.navigationViewModel = value }
    override var fragment: Fragment
        get() = navigationDelegate.fragment
        set(value) { navigationDelegate.fragment = value }
}
