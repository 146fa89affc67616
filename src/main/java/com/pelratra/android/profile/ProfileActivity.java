/*
 * Runs the profile and settings screen. It binds ProfilePageViewModel to the profile_activity
 * layout and observes its command LiveData; each command starts another activity, opens a dialog
 * or shows a web page. Changing the profile picture goes through a choice dialog, then the camera
 * (behind a permission check) or the gallery, then ProfilePictureCropActivity, then a preferences
 * refresh. Request codes from integer resources send each result to the right branch of
 * onActivityResult. The camera file lives in the view model and is saved and restored with
 * instance state, and a local broadcast receiver registered between onResume and onPause refreshes
 * the UI.
 */
package com.pelratra.android.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.pelratra.android.account.AccountPreferencesBackgroundJob;
import com.pelratra.android.account.AccountPreferencesService;
import com.pelratra.android.account.AccountViewUtils;
import com.pelratra.android.account.trips.AccountTripsSettingsActivity;
import com.pelratra.android.appbase.tracking.HomeReferrer;
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem;
import com.pelratra.android.appbase.ui.component.R9ToolbarFrameLayout;
import com.pelratra.android.athome.AtHomeWebViewActivity;
import com.pelratra.android.cashback.CashbackOnboardingViewModel;
import com.pelratra.android.cashback.CashbackOptinListener;
import com.pelratra.android.common.PermissionHandler;
import com.pelratra.android.common.PermissionsRequestBundle;
import com.pelratra.android.common.loadstate.RequestState;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.common.server2.ServerSwitcher;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.functions.PendingAction;
import app.rx.SchedulersProvider;
import com.pelratra.android.core.user.models.CashBackStatus;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.feedback.UserExperiencePromptDialog;
import com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorActivity;
import com.pelratra.android.login.LoginSignupActivity;
import com.pelratra.android.login.LoginSignupVariant;
import com.pelratra.android.notifications.NotificationsActivity;
import com.pelratra.android.preferences.AdminModeActivity;
import com.pelratra.android.preferences.AppPreferences;
import com.pelratra.android.preferences.DebugResultsFilter;
import com.pelratra.android.preferences.LogoutHelper;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.preferences.PreferenceStateException;
import com.pelratra.android.preferences.currency.ui.CurrenciesActivity;
import com.pelratra.android.preferences.site.SitesAdminActivity;
import com.pelratra.android.preferences.site.SitesDialog;
import com.pelratra.android.pricealerts.newpricealerts.PriceAlertListActivity;
import com.pelratra.android.profile.account.AccountActivity;
import com.pelratra.android.profile.airports.AirportsActivity;
import com.pelratra.android.profile.ccpa.DoNotSellMyInformationActivity;
import com.pelratra.android.profile.help.HelpAndFeedbackActivity;
import com.pelratra.android.profile.preferences.PreferencesActivity;
import com.pelratra.android.setting.about.AboutActivity;
import com.pelratra.android.setting.feedback.FeedbackActivity;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;
import com.pelratra.android.web.WebViewActivity;

import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Root-level navigation drawer screen; as a CashbackOptinListener it forwards opt-in events to the
 * cashback onboarding view model and shows successful status changes through the profile view
 * model.
 */
public class ProfileActivity extends NavigationDrawerActivity implements CashbackOptinListener {

    /**
     * EXTRA_INPUT_URI and EXTRA_OUTPUT_URI are the keys cropRawPhoto uses to hand URIs to
     * ProfilePictureCropActivity; EXTRA_OUTPUT_URI is read again from a successful crop result.
     */
    public static final String EXTRA_INPUT_URI = "ProfileActivity.EXTRA_INPUT_URI";
    public static final String EXTRA_OUTPUT_URI = "ProfileActivity.EXTRA_OUTPUT_URI";
    /**
     * Read from the data of a result whose code equals RESULT_CROP_ERROR, only to log it.
     */
    public static final String EXTRA_ERROR = "ProfileActivity.EXTRA_ERROR";
    /**
     * Bundle key under which the camera output File is stored as a Serializable, so a pending
     * camera result survives activity recreation.
     */
    private static final String KEY_CAMERA_FILE_URI = "ProfileActivity.KEY_CAMERA_FILE_URI";
    private static final String TAG = "ProfileActivity";

    /**
     * Created once in the constructor, registered in onResume and unregistered in onPause, so UI
     * refreshes from broadcasts only happen while the screen is in the foreground.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Both view models are assigned in onCreate; every handler and lifecycle method below assumes
     * onCreate has already run.
     */
    private ProfilePageViewModel viewModel;
    private CashbackOnboardingViewModel cashbackOnboardingManager;

    /**
     * Resolved from Koin when the field initializers run, which is before onCreate, so these
     * dependencies must be registered before the activity is constructed.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private final ServersRepository serversRepository = KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
    private final ActivityInfoExtractor vestigoActivityInfoExtractor = KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class);

    /**
     * Fetched from Koin in onCreate and used by onResume, the camera permission check and
     * onRequestPermissionsResult.
     */
    private PermissionHandler permissionsDelegate;

    /**
     * UpdateReceiver is an inner class, so it can reach viewModel; it only reads it when a
     * broadcast arrives, after onCreate has assigned it.
     */
    public ProfileActivity() {
        super();
        broadcastReceiver = new UpdateReceiver();
    }
    /**
     * The handleXxxCommand methods adapt the command LiveData to observer method references; the
     * emitted value only signals that the action should run and is ignored.
     */
    private void handleAccountCommand(Unit unit) {
        launchAccount();
    }

    /**
     * Unlike the other handlers this command carries an Integer, which is also ignored.
     */
    private void handleHelpAndFeedbackCommand(Integer unit) {
        launchHelpAndFeedbackPage();
    }

    private void handleDoNotSellCommand(Unit unit) {
        launchDoNotSellMyInformationPage();
    }

    private void handleAirportsCommand(Unit unit) {
        launchAirportsPage();
    }

    private void handleGuideBooksCommand(Unit unit) {
        launchGuideBooksPage();
    }

    private void handleAtHomeCommand(Unit unit) {
        launchAtHome();
    }

    private void handleProfilePictureCommand(Unit unit) {
        launchChangeProfilePicture();
    }

    private void handleSignOutCommand(Unit unit) {
        confirmSignOut();
    }

    private void handlePreferencesCommand(Unit unit) {
        launchPreferences();
    }

    private void handleNotificationsCommand(Unit unit) {
        launchNotifications();
    }

    private void handleFeedbackCommand(Unit unit) {
        launchFeedback();
    }

    private void handleAboutCommand(Unit unit) {
        launchAbout();
    }

    private void handleOpenSourceLicensesCommand(Unit unit) {
        launchOpenSourceLicenses();
    }

    private void handleTermsCommand(Unit unit) {
        launchTermsAndConditions();
    }

    private void handlePrivacyPolicyCommand(Unit unit) {
        launchPrivacyPolicy();
    }

    private void handleHowMomondoWorksCommand(Unit unit) {
        launchHowMomondoWorksPage();
    }

    private void handleLegalNoticesCommand(Unit unit) {
        launchLegalNotices();
    }

    private void handleImpressumCommand(Unit unit) {
        launchImpressum();
    }

    private void handleAdminCommand(Unit unit) {
        launchAdmin();
    }

    private void handlePriceAlertsCommand(Unit unit) {
        launchPriceAlerts();
    }

    private void handleLoginCommand(Unit unit) {
        launchLogin();
    }

    private void handleRegionCommand(Unit unit) {
        launchRegionPage();
    }

    private void handleCurrencyCommand(Unit unit) {
        launchCurrencyPage();
    }

    private void handleTripsSettingsCommand(Unit unit) {
        launchTripsSettingsPage();
    }

    private void handleProfileWebViewCommand(Unit unit) {
        openProfileWebView();
    }

    /**
     * Opens cashback onboarding through the separate cashback view model, always with the same
     * pair of flags.
     */
    private void handleCashbackOnboardingCommand(Unit unit) {
        cashbackOnboardingManager.showCashbackOnboardingIfAppropriate(true, false);
    }

    private void handleUnexpectedErrorCommand(Unit unit) {
        showUnexpectedErrorDialog();
    }

    /**
     * Load states observed from the view model are fed back into its handleState, so state
     * reactions run on the main thread through the LiveData observer.
     */
    private void handleLoadState(RequestState loadState) {
        viewModel.handleState(loadState);
    }

    private void confirmSignOut() {
        LogoutHelper.confirmLogout(this);
    }

    /**
     * The value comes from the view model's loading-sign command and goes straight to
     * View.setVisibility, so it must be one of the View visibility constants.
     */
    private void setProfilePhotoLoadingSignVisibility(int visibility) {
        View view = findViewById(R.id.loadingSign);
        view.setVisibility(visibility);
    }

    private void showProfilePhoto(Bitmap photo) {
        ImageView profilePhotoView = (ImageView) findViewById(R.id.ivProfilePhoto);
        profilePhotoView.setImageBitmap(photo);
    }

    /**
     * startActivityForResult would throw ActivityNotFoundException if nothing handled the picker,
     * so a missing handler is reported as a FAILED load state instead.
     */
    private void choosePhotoFromGallery() {
        Intent photoPickerIntent = createIntentForPhotoGallery();
        if (photoPickerIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(photoPickerIntent, getIntResource(R.integer.REQUEST_GALLERY));
        } else {
            viewModel.postState(RequestState.FAILED);
        }
    }

    private Intent createIntentForPhotoGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        return photoPickerIntent;
    }

    /**
     * Bare capture intent; generateDialogOptions uses it only to test whether a camera app exists,
     * and takePhotoFromCamera adds the output URI and flags.
     */
    private Intent createIntentToTakePhotoFromCamera() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /**
     * Call to crop activity
     *
     * @param sourceUri the source
     */
    private void cropRawPhoto(Uri sourceUri, Uri croppedUri) {
        // Create an Intent to Start Crop Activity
        Intent intent = new Intent().setClass(this, ProfilePictureCropActivity.class);
        // The crop activity reads the source and target URIs from these extras; its result returns
        // under REQUEST_CROP, or with RESULT_CROP_ERROR or RESULT_CANCELED.
        intent.putExtra(EXTRA_INPUT_URI, sourceUri);
        intent.putExtra(EXTRA_OUTPUT_URI, croppedUri);
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_CROP));
    }

    /**
     * Builds the entries in a fixed order (camera, gallery, remove), adding each only when its
     * handler resolves or a picture exists, so the list holds 0 to 3 items. Example: no camera
     * app, a gallery app present and an existing picture gives [from gallery, remove], and picking
     * index 1 runs removeProfilePicture.
     */
    private List<Pair<String, PendingAction>> generateDialogOptions() {
        List<Pair<String, PendingAction>> optionsList = new ArrayList<>();
        if (createIntentToTakePhotoFromCamera().resolveActivity(getPackageManager()) != null) {
            optionsList.add(new Pair<>(getString(R.string.PROFILE_TAKE_PHOTO_OPTION), () -> takePhotoWithPermissionCheck()));
        }
        if (createIntentForPhotoGallery().resolveActivity(getPackageManager()) != null) {
            optionsList.add(new Pair<>(getString(R.string.PROFILE_FROM_GALLERY_OPTION), () -> choosePhotoFromGallery()));
        }
        if (viewModel.isProfilePictureExists()) {
            optionsList.add(new Pair<>(getString(R.string.PROFILE_PHOTO_REMOVE), () -> removeProfilePicture()));
        }
        return optionsList;
    }

    /**
     * Marks the account entry as the current section in the navigation drawer.
     */
    @Override
    protected NavigationDrawerItem getNavigationDrawerVertical() {
        return NavigationDrawerItem.ACCOUNT;
    }

    private void launchAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Account and preferences both use REQUEST_HOME_AIRPORT; when either returns the
     * REQUEST_HOME_AIRPORT_CHANGED result code, onActivityResult reruns the login/logout refresh.
     */
    private void launchAccount() {
        Intent intent = new Intent(this, AccountActivity.class);
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_HOME_AIRPORT));
    }

    /**
     * If admin mode is off, the screen is not opened; a PreferenceStateException is reported and
     * both the view model UI and the admin toggle are refreshed so they match the stored setting.
     */
    private void launchAdmin() {
        if (applicationSettings.isAdminMode()) {
            Intent intent = new Intent(this, AdminModeActivity.class);
            startActivity(intent);
        } else {
            CrashReporter.crashlyticsNoContext(new PreferenceStateException("admin mode activity launch attempt by non-admin user"));
            viewModel.updateUI();
            updateUi();
        }
    }

    private void launchAirportsPage() {
        final Intent intent = new Intent(this, AirportsActivity.class);
        startActivity(intent);
    }

    private void launchAtHome() {
        // The tracking event is sent before the web view starts, with PROFILE as the referrer.
        TrackingEvents.AT_HOME.trackEvent("launch", "settings");
        final Intent intent = AtHomeWebViewActivity.getAtHomeIntent(this, null, HomeReferrer.PROFILE);
        startActivity(intent);
    }

    /**
     * The label array is filled in the same order as options, so the dialog's which index picks
     * the matching PendingAction. With an empty options list the dialog shows no items.
     */
    private void launchChangeProfilePicture() {
        final List<Pair<String, PendingAction>> options = generateDialogOptions();
        String[] optionLabels = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            optionLabels[i] = options.get(i).first;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(optionLabels, (dialog, which) -> options.get(which).second.call()).create().show();
    }

    private void launchCurrencyPage() {
        // The currencies screen receives activity info extracted from this activity and is started
        // for a result under REQUEST_CHANGE_CURRENCY.
        Intent intent = CurrenciesActivity.createIntent(this, vestigoActivityInfoExtractor.extractActivityInfo(this));
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_CHANGE_CURRENCY));
    }

    private void launchDoNotSellMyInformationPage() {
        final Intent intent = new Intent(this, DoNotSellMyInformationActivity.class);
        startActivity(intent);
    }

    /**
     * Debug builds open the full feedback screen; otherwise the user experience prompt dialog is
     * shown through the support fragment manager.
     */
    private void launchFeedback() {
        if (applicationSettings.isDebugMode()) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        } else {
            UserExperiencePromptDialog.showAllowingStateLoss(getSupportFragmentManager());
        }
    }

    private void launchGuideBooksPage() {
        final Intent intent = new Intent(this, GuidesFrontDoorActivity.class);
        startActivity(intent);
    }

    private void launchHelpAndFeedbackPage() {
        final Intent intent = new Intent(this, HelpAndFeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * The legal pages below read their URL from the currently selected server at tap time, so a
     * server switch changes which link opens; each uses the brand name as title and passes true as
     * the last argument, where openProfileWebView passes false.
     */
    private void launchHowMomondoWorksPage() {
        String title = getString(R.string.BRAND_NAME);
        String howMomondoWorksUrl = serversRepository.getSelectedServer().getLegalConfig().getHowDisclaimerUrl();
        Intent intent = WebViewActivity.getIntent(this, title, howMomondoWorksUrl, true);
        startActivity(intent);
    }

    private void launchImpressum() {
        String title = getString(R.string.BRAND_NAME);
        String impressumPageUrl = serversRepository.getSelectedServer().getImpressumUrl();
        Intent intent = WebViewActivity.getIntent(this, title, impressumPageUrl, true);
        startActivity(intent);
    }

    private void launchLegalNotices() {
        String title = getString(R.string.BRAND_NAME);
        String legalNoticesPageUrl = serversRepository.getSelectedServer().getLegalConfig().getLegalNoticesUrl();
        Intent intent = WebViewActivity.getIntent(this, title, legalNoticesPageUrl, true);
        startActivity(intent);
    }

    private void launchLogin() {
        LoginSignupActivity.showLoginSignup(this, LoginSignupVariant.LOG_IN);
    }

    private void launchNotifications() {
        final Intent intent = new Intent(this, NotificationsActivity.class);
        startActivity(intent);
    }

    /**
     * The library's license list screen gets its localized title through the "title" extra.
     */
    private void launchOpenSourceLicenses() {
        final Intent intent = new Intent(this, OssLicensesMenuActivity.class);
        intent.putExtra("title", getString(R.string.OPENSOURCE_ATTRIBUTION_TITLE));
        startActivity(intent);
    }

    private void launchPreferences() {
        Intent intent = new Intent(this, PreferencesActivity.class);
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_HOME_AIRPORT));
    }

    private void launchPriceAlerts() {
        final Intent priceAlertsIntent = new Intent(this, PriceAlertListActivity.class);
        startActivity(priceAlertsIntent);
    }

    private void launchPrivacyPolicy() {
        String title = getString(R.string.BRAND_NAME);
        String privacyPolicyPageUrl = serversRepository.getSelectedServer().getLegalConfig().getPrivacyPolicyUrl();
        Intent intent = WebViewActivity.getIntent(this, title, privacyPolicyPageUrl, true);
        startActivity(intent);
    }

    /**
     * Admins get the sites admin screen, started for a result under REQUEST_CHANGE_SERVER;
     * everyone else gets the sites dialog.
     */
    private void launchRegionPage() {
        if (applicationSettings.isAdminMode()) {
            Intent intent = new Intent(this, SitesAdminActivity.class);
            startActivityForResult(intent, getIntResource(R.integer.REQUEST_CHANGE_SERVER));
        } else {
            SitesDialog.showAllowingStateLoss(getSupportFragmentManager());
        }
    }

    private void launchTermsAndConditions() {
        String title = getString(R.string.BRAND_NAME);
        String termsPageUrl = serversRepository.getSelectedServer().getLegalConfig().getTermsOfUseUrl();
        Intent intent = WebViewActivity.getIntent(this, title, termsPageUrl, true);
        startActivity(intent);
    }

    private void launchTripsSettingsPage() {
        final Intent intent = new Intent(this, AccountTripsSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Shared refresh after login, logout or a home airport change. The view model UI is updated
     * and stored account preferences are cleared before a new fetch starts. The cashback status
     * refresh gets false here, where the first launch in onCreate passes true, and the fetch goes
     * through the background job or the service depending on the feature flag.
     */
    private void onLoginLogoutRequestReceived() {
        viewModel.updateUI();
        viewModel.clearAccountPreferencesStorage();
        viewModel.refreshCashbackStatus(false);
        if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
            AccountPreferencesBackgroundJob.fetchAccountPreferencesIfOnline();
        } else {
            AccountPreferencesService.fetchAccountPreferencesIfOnline(this);
        }
    }

    private void openProfileWebView() {
        String title = getString(R.string.BRAND_NAME);
        // The profile page URL is built by PreferenceAccess from the relative path "/profile".
        String profileUrl = PreferenceAccess.getKayakUrl("/profile");
        Intent intent = WebViewActivity.getIntent(this, title, profileUrl, false);
        startActivity(intent);
    }

    private void removeProfilePicture() {
        // Removal is a network request, so it is wrapped in doIfOnline.
        doIfOnline(() -> removeProfilePictureAndRefresh());
    }

    private void removeProfilePictureAndRefresh() {
        // REFRESHING is posted before the removal request so the loading state is shown while it
        // runs.
        viewModel.postState(RequestState.REFRESHING);
        viewModel.removeProfilePicture();
    }

    private void refreshPreferences() {
        viewModel.fetchPreferences();
    }

    /**
     * Public static short Toast helper; the admin mode paths use it to show the new mode.
     */
    public static void showAlert(Context context, String title) {
        Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
    }

    /**
     * The camera app writes straight into a file the view model creates under the app's external
     * pictures directory. The view model keeps that file so onActivityResult and
     * onSaveInstanceState can reach it. If getExternalFilesDir returns null, nothing starts and no
     * state is posted.
     */
    private void takePhotoFromCamera() {
        Intent takePictureIntent = createIntentToTakePhotoFromCamera();
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File cacheDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (cacheDir != null) {
                Uri photoURI = viewModel.initFile(cacheDir);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Lets the camera app write to the photo URI; setFlags replaces any flags already
                // set on the intent.
                takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                startActivityForResult(takePictureIntent, getIntResource(R.integer.REQUEST_CAMERA));
            }
        } else {
            viewModel.postState(RequestState.FAILED);
        }
    }

    /**
     * Writes the new mode, then reads it back through applicationSettings to choose the branch.
     * Turning admin mode off while on a non-production server also resets the debug results
     * filter. It then connects to the default production server on the io scheduler, showing the
     * alert on the main thread once done. The UI refresh at the end runs right away, before that
     * switch completes.
     */
    private void setAdminMode(boolean adminMode) {
        AppPreferences.getInstance().setAdminMode(adminMode);
        if (!applicationSettings.isAdminMode()) {
            if (!serversRepository.getSelectedServer().getServerType().isProduction()) {
                ServerSwitcher serverSwitcher = KoinJavaComponent.<ServerSwitcher>get(ServerSwitcher.class);

                // The filter is reset before the server switch starts.
                AppPreferences.getInstance().setDebugResultsFilter(DebugResultsFilter.NONE);

                addSubscription(serverSwitcher.connectToDefaultProdServer().subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(() -> {
                            showAdminModeFalseAlert();
                        }, RxUtils.rx3LogExceptions()));
            } else {
                showAlert(this, "ADMIN MODE FALSE");
            }
        } else {
            showAlert(this, "ADMIN MODE TRUE");
        }
        viewModel.updateUI();
        updateUi();
    }

    private void showAdminModeFalseAlert() throws Throwable {
        showAlert(this, "ADMIN MODE FALSE");
    }

    /**
     * Switch listener; it also fires when updateAdminUi changes the checked state through
     * setChecked.
     */
    private void onAdminToggleChanged(CompoundButton button, boolean isChecked) {
        setAdminMode(isChecked);
    }

    /**
     * Routes results by request code when the result is RESULT_OK and by result code otherwise,
     * and always forwards the result to the cashback view model at the end. The pictures directory
     * is looked up once because the camera and gallery branches both need it to create the cropped
     * file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        File cacheDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == getResources().getInteger(R.integer.REQUEST_LOGIN_SIGNUP)) {
                onLoginLogoutRequestReceived();
            } else if (requestCode == getIntResource(R.integer.REQUEST_CAMERA)) {
                // When data or its URI is null, the photo is taken to be in the file given as
                // EXTRA_OUTPUT, and that file must exist before cropping starts.
                if (data == null || data.getData() == null) {
                    //use the provided uri
                    if (viewModel.getCameraFile().exists() && cacheDir != null) {
                        Uri rawPhotoUri = viewModel.getUriFromFile();
                        Uri croppedUri = viewModel.createCroppedPicture(cacheDir);
                        cropRawPhoto(rawPhotoUri, croppedUri);
                    } else {
                        viewModel.postState(RequestState.FAILED);
                    }
                }
            } else if (requestCode == getIntResource(R.integer.REQUEST_GALLERY)) {
                // A gallery result's URI is used as the crop source, and a new cropped file is
                // created in the pictures directory as the target.
                if (data != null) {
                    Uri sourceUri = data.getData();
                    if (cacheDir != null) {
                        Uri croppedUri = viewModel.createCroppedPicture(cacheDir);
                        cropRawPhoto(sourceUri, croppedUri);
                    } else {
                        viewModel.postState(RequestState.FAILED);
                    }
                }
            } else if (requestCode == getIntResource(R.integer.REQUEST_CROP)) {
                if (data != null) {
                    // REFRESHING is posted first so the loading sign shows while preferences,
                    // which include the new picture, are fetched again if online.
                    viewModel.postState(RequestState.REFRESHING);
                    //set loading
                    doIfOnline(() -> refreshPreferences());
                    Uri tempUri = data.getParcelableExtra(EXTRA_OUTPUT_URI);
                    CrashReporter.debug(TAG, "onActivityResult: " + tempUri.toString());
                }
            }
        } else if (requestCode == getIntResource(R.integer.REQUEST_HOME_AIRPORT) && (resultCode == getIntResource(R.integer.REQUEST_HOME_AIRPORT_CHANGED))) {
            onLoginLogoutRequestReceived();
        } else if (resultCode == getIntResource(R.integer.RESULT_CROP_ERROR)) {
            CrashReporter.debug(TAG, "Crop failed! " + data.getSerializableExtra(EXTRA_ERROR));
            // RECEIVED ends the loading state started for the photo flow when the crop fails or a
            // step is cancelled.
            viewModel.postState(RequestState.RECEIVED);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            CrashReporter.debug(TAG, "Canceled! ");
            viewModel.postState(RequestState.RECEIVED);
        }
        // Runs for every request and result code, including those handled above.
        cashbackOnboardingManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCashbackOptinSelected() {
        cashbackOnboardingManager.onCashbackOptinSelected();
    }

    @Override
    public void onCashbackOptinSuccessful(CashBackStatus cashBackStatus) {
        viewModel.updateCashbackSection(cashBackStatus);
    }

    /**
     * Builds the view models, binds the layout, subscribes to every command, and on first creation
     * only starts the cashback and account preference fetches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The factory only delegates to Koin; ViewModelProviders keeps the instance across
        // configuration changes, so Koin builds it only when none is stored yet.
        viewModel = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return KoinJavaComponent.get(modelClass);
            }
        }).get(ProfilePageViewModel.class);
        // The cashback view model is created through the inherited provideViewModel helper rather
        // than the factory above.
        cashbackOnboardingManager = provideViewModel(CashbackOnboardingViewModel.class);
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.profile_activity, null, false);
        // Setting the lifecycle owner lets LiveData used in layout expressions update the bound
        // views.
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());

        // binding variable id of the view model
        binding.setVariable(101, viewModel);

        // Each observer is tied to this activity's lifecycle, so commands are delivered only while
        // it is at least started and are removed on destroy.
        viewModel.getLaunchSignInPageCommand().observe(this, this::handleLoginCommand);
        viewModel.getLaunchProfilePictureDialogCommand().observe(this, this::handleProfilePictureCommand);
        viewModel.getLaunchAccountPageCommand().observe(this, this::handleAccountCommand);
        viewModel.getConfirmSignOutCommand().observe(this, this::handleSignOutCommand);
        viewModel.getLaunchPreferencesPageCommand().observe(this, this::handlePreferencesCommand);
        viewModel.getLaunchNotificationsPageCommand().observe(this, this::handleNotificationsCommand);
        viewModel.getLaunchSendFeedbackPageCommand().observe(this, this::handleFeedbackCommand);
        viewModel.getLaunchAboutPageCommand().observe(this, this::handleAboutCommand);
        viewModel.getLaunchTermsAndConditionsCommand().observe(this, this::handleTermsCommand);
        viewModel.getLaunchPrivacyPolicyCommand().observe(this, this::handlePrivacyPolicyCommand);
        viewModel.getLaunchOpenSourceLicensesCommand().observe(this, this::handleOpenSourceLicensesCommand);
        viewModel.getLaunchLegalNoticesCommand().observe(this, this::handleLegalNoticesCommand);
        viewModel.getLaunchHowMomondoWorksPageCommand().observe(this, this::handleHowMomondoWorksCommand);
        viewModel.getLaunchImpressumPageCommand().observe(this, this::handleImpressumCommand);
        viewModel.getLaunchAdminPageCommand().observe(this, this::handleAdminCommand);
        viewModel.getLaunchPriceAlertsPageCommand().observe(this, this::handlePriceAlertsCommand);

        // Besides commands, the view model drives the profile photo bitmap, the load state and the
        // loading sign visibility.
        viewModel.getUserProfilePhotoBitmap().observe(this, this::showProfilePhoto);
        viewModel.getLoadState().observe(this, this::handleLoadState);
        viewModel.getSetLoadingSignVisibilityCommand().observe(this, this::setProfilePhotoLoadingSignVisibility);

        viewModel.getShowUnexpectedErrorDialogCommand().observe(this, this::handleUnexpectedErrorCommand);
        viewModel.getLaunchDoNotSellMyInformationCommand().observe(this, this::handleDoNotSellCommand);
        viewModel.getLaunchHelpAndFeedbackPageCommand().observe(this, this::handleHelpAndFeedbackCommand);
        viewModel.getLaunchAtHomeCommand().observe(this, this::handleAtHomeCommand);
        viewModel.getLaunchGuidesPageCommand().observe(this, this::handleGuideBooksCommand);
        viewModel.getLaunchAirportsPageCommand().observe(this, this::handleAirportsCommand);

        viewModel.getLaunchRegionPageCommand().observe(this, this::handleRegionCommand);
        viewModel.getLaunchCurrencyPageCommand().observe(this, this::handleCurrencyCommand);
        viewModel.getLaunchTripsSettingsPageCommand().observe(this, this::handleTripsSettingsCommand);

        viewModel.getOpenCashbackOnboardingCommand().observe(this, this::handleCashbackOnboardingCommand);
        viewModel.getOpenCashbackPageCommand().observe(this, this::handleProfileWebViewCommand);
        // The cashback view model emits functions that need an activity;
        // handleCashbackDoWithActivity runs them against this one.
        cashbackOnboardingManager.getDoWithActivity().observe(this, this::handleCashbackDoWithActivity);

        // postValue hands the dark mode flag to the main thread instead of setting it immediately.
        viewModel.isDarkModeOn().postValue(applicationSettings.isDarkMode(this));

        // Skipped on recreation so a configuration change does not repeat the cashback and
        // preference fetches.
        if (savedInstanceState == null) {
            viewModel.refreshCashbackStatus(true);
            if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
                AccountPreferencesBackgroundJob.fetchAccountPreferencesIfOnline();
            } else {
                AccountPreferencesService.fetchAccountPreferencesIfOnline(this);
            }
        }

        // Assigned here, after the observers are registered but before onResume, which is its
        // first user.
        permissionsDelegate = KoinJavaComponent.<PermissionHandler>get(PermissionHandler.class);

        ((SwitchCompat) findViewById(R.id.adminToggle)).setOnCheckedChangeListener(this::onAdminToggleChanged);

        // With accounts disabled the screen acts as settings, so the toolbar title changes to
        // match.
        if (!AccountViewUtils.isAccountEnabled()) {
            final R9ToolbarFrameLayout toolbarFrameLayout = findViewById(R.id.toolbarFrameLayout);
            toolbarFrameLayout.setToolbarTitle(R.string.MAIN_SCREEN_TILE_SETTINGS_OPTION_LABEL);
        }
    }

    /**
     * Feature flags can change which rows and admin state apply, so both the activity's own views
     * and the view model refresh.
     */
    @Override
    protected void onFeaturesChanged() {
        super.onFeaturesChanged();
        updateUi();
        viewModel.updateUI();
    }

    /**
     * Logout triggers the same refresh path as a login result.
     */
    @Override
    protected void onLogout() {
        super.onLogout();
        onLoginLogoutRequestReceived();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; the same receiver instance is used so
        // unregistering matches.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The delegate checks the request and calls onCameraPermissionGranted if camera permission
        // was granted.
        permissionsDelegate.onRequestPermissionsResult(this, new PermissionsRequestBundle(this::onCameraPermissionGranted, requestCode, permissions, grantResults));
    }

    /**
     * Runs after onCreate, so viewModel exists; restoring the camera file lets a REQUEST_CAMERA
     * result that arrives after recreation still find the photo.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getSerializable(KEY_CAMERA_FILE_URI) != null) {
            viewModel.setCameraFile((File) savedInstanceState.getSerializable(KEY_CAMERA_FILE_URI));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The permission delegate gets its resume callback before the receiver is registered and
        // the UI is refreshed.
        permissionsDelegate.onResume();

        IntentFilter intentFilter;
        // Both feature flag branches register for the same broadcast action.
        if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
            intentFilter = new IntentFilter("AccountPreferencesService.ACTION_ACCOUNT_PREFERENCES_BROADCAST");
        } else {
            intentFilter = new IntentFilter("AccountPreferencesService.ACTION_ACCOUNT_PREFERENCES_BROADCAST");
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        // Refreshing on every resume picks up admin mode or account changes made on other screens.
        updateUi();
        viewModel.updateUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only saved when a camera capture has created a file; File is Serializable, so it fits
        // the bundle directly.
        if (viewModel.getCameraFile() != null) {
            outState.putSerializable(KEY_CAMERA_FILE_URI, viewModel.getCameraFile());
        }
    }

    /**
     * Reported as a root screen of the navigation drawer.
     */
    @Override
    protected boolean isRootLevelActivity() {
        return true;
    }

    /**
     * Without permission the system prompt is shown, and the photo is taken later from
     * onRequestPermissionsResult through onCameraPermissionGranted.
     */
    private void takePhotoWithPermissionCheck() {
        if (permissionsDelegate.hasCameraPermission(this)) {
            takePhotoFromCamera();
        } else {
            permissionsDelegate.requestCameraPermission(this);
        }
    }

    /**
     * Typed as a Unit-returning function so it fits the callback slot of PermissionsRequestBundle.
     */
    private Unit onCameraPermissionGranted() {
        takePhotoFromCamera();
        return null;
    }

    private void handleCashbackDoWithActivity(Function1<? super androidx.fragment.app.FragmentActivity, Unit> it) {
        it.invoke(this);
    }

    /**
     * Broadcast receiver that refreshes both the view model UI and the activity's own admin and
     * drawer views.
     */
    private class UpdateReceiver extends BroadcastReceiver {

        public UpdateReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.updateUI();
            updateUi();
        }

    }

    /**
     * Refreshes views the view model does not bind: the admin toggle and the inherited drawer
     * account section.
     */
    private void updateUi() {
        updateAdminUi();
        updateDrawerAccountUi();
    }

    private void updateAdminUi() {
        final SwitchCompat adminToggle = findViewById(R.id.adminToggle);
        // When the stored value differs from the switch's current state, setChecked fires
        // onAdminToggleChanged, which writes the same value back through setAdminMode.
        adminToggle.setChecked(applicationSettings.isAdminMode());
    }

}
