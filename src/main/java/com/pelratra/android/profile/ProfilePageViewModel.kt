/*
 * Backs the profile screen by exposing texts, visibility flags and one-shot navigation commands
 * for a view to bind, and by turning row clicks into those commands. Most derived fields are map
 * transformations of the private refreshPageCommand. They recompute only when updateUI fires that
 * event, and only while they are observed. MediatorLiveData fields combine the refresh event with
 * other sources through the small observer classes in this package. updateUI also loads the
 * profile photo through Picasso into a Target, which falls back to the user's initial and moves a
 * REFRESHING load state to RECEIVED. Rx work subscribes on the io scheduler, delivers on main, and
 * is added to disposables, which onCleared clears.
 */
package com.pelratra.android.profile

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.FlavorChecker
import com.pelratra.android.DarkModeTracker
import com.pelratra.android.account.AccountPreferencesBackgroundJob
import com.pelratra.android.account.AccountPreferencesService
import com.pelratra.android.account.AccountViewUtils
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.loadstate.RequestState
import com.pelratra.android.common.models.ServerDomainList
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.user.models.CashBackStatus
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.preferences.OverrideMode
import com.pelratra.android.preferences.PreferenceAccess
import com.pelratra.android.preferences.AppPreferences
import com.pelratra.android.preferences.currency.CurrencyRepository
import com.pelratra.android.preferences.server.ServerCountryCodePreference
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.analytics2.TrackingManager
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.io.File
import java.text.NumberFormat

class ProfilePageViewModel(
    app: Application,
    private val loginController: LoginController,
    private val applicationSettings: ApplicationSettings,
    private val trackingManager: TrackingManager,
    private val buildConfigHelper: FlavorChecker,
    private val schedulersProvider: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val appConfig: AppConfig,
    private val i18NUtils: LocalizedStrings,
    internal val serversRepository: ServersRepository,
    private val currencyLiveData: ServerCountryCodePreference,
    serverLiveData: ServerDomainList,
    private val currencyRepository: CurrencyRepository,
    private val darkModeEventTracker: DarkModeTracker,
    private val userRepository: ProfileRepository
) : BaseViewModel(app) {

    /**
     * Drives every refresh-based map below and two of the mediators set up in init; only updateUI
     * fires it.
     */
    private val refreshPageCommand = SingleLiveEvent<Unit>()
    /**
     * Written only through postValue, by postState, the photo Target, setupUserInitial and
     * removeProfilePicture; views read it through loadState.
     */
    private val loadStateLiveData = MutableLiveData<RequestState>()
    val loadState: LiveData<RequestState>
        get() = loadStateLiveData
    /**
     * Stays false until checkIfRegionRowClickable receives the production server list.
     */
    val isRegionRowClickable = MutableLiveData(false)
    val isDarkModeOn = MutableLiveData(false)
    val selectedRegionText = MediatorLiveData<String>()
    val selectedCurrencyText = MediatorLiveData<String>()
    /**
     * A signed-in user with both names blank gets the welcome-back string; otherwise both names
     * fill the two-name format. For example, firstName "Ana" and a null lastName format as "Ana"
     * and "". Signed-out users get an empty string.
     */
    val userNameText =
        refreshPageCommand.map {
            val firstName = userRepository.firstName ?: ""
            val lastName = userRepository.lastName ?: ""

            if (loginController.isUserSignedIn) {
                if (firstName.isBlank() && lastName.isBlank()) getString(R.string.PROFILE_WELCOME_BACK) else getString(
                    R.string.PROFILE_FIRST_NAME_LAST_NAME,
                    firstName,
                    lastName
                )
            } else {
                ""
            }

        }
    /**
     * Recomputed on each refresh, and setAirportText below is derived from it, so the set/edit
     * label refreshes at the same time.
     */
    val homeAirportText = refreshPageCommand.map {
        i18NUtils.getString(
            R.string.NAME_AND_PARENTHETICAL_CODE,
            userRepository.homeAirportCity,
            userRepository.homeAirportCode
        )
    }
    val userInitialText = MutableLiveData("")
    /**
     * Built once at construction; the brand name is inserted into the about label and never
     * recomputed.
     */
    val aboutText = MutableLiveData(getString(R.string.PROFILE_SCREEN_ABOUT_LABEL, getString(R.string.BRAND_NAME)))
    /**
     * Empty both when no user is available and when the user has no email.
     */
    val emailAddressText = refreshPageCommand.map { loginController.currentUser?.email ?: "" }
    val atHomeText = MutableLiveData(getString(R.string.AT_HOME_MAIN_TITLE, getString(R.string.BRAND_NAME)))
    /**
     * Picks the set-home-airport label when the home airport city or code is blank. Otherwise it
     * picks the edit label. The repository is read when the airport text recomputes.
     */
    val setAirportText = homeAirportText.map {
        getString(if (userRepository.homeAirportCity.isNullOrBlank() || userRepository.homeAirportCode.isNullOrBlank()) R.string.PROFILE_SET_HOME_AIRPORT else R.string.LABLE_EDIT)
    }
    /**
     * Set by refreshCashbackStatus and updateCashbackSection; false hides the loyalty section.
     */
    val loyaltyProgramsViewVisible = MutableLiveData(false)
    val cashbackOptedIn = MutableLiveData(false)
    val cashbackPoints = MutableLiveData("")
    val cashbackValue = MutableLiveData("")
    /**
     * True only when all three hold: a non-blank email, accounts enabled, and a signed-in user.
     */
    val emailTextViewVisible = refreshPageCommand.map {
        !loginController.currentUser?.email.isNullOrBlank() && AccountViewUtils.isAccountEnabled() && loginController.isUserSignedIn
    }
    /**
     * Needs a non-blank city and airport code, accounts enabled, and a signed-in user.
     */
    val homeAirportTextViewVisible = refreshPageCommand.map {
        !userRepository.homeAirportCity.isNullOrBlank() && userRepository.homeAirportCode
            .isNotBlank() && AccountViewUtils.isAccountEnabled() && loginController.isUserSignedIn
    }
    /**
     * Posted by updateUI, the photo Target, setupUserInitial and handleState; it is one of the two
     * sources feeding profilePhotoEditVisible.
     */
    val profilePhotoImageViewVisible = MutableLiveData<Boolean>()
    /**
     * Can be switched on by its two sources in init, and is also posted directly by updateUI and
     * handleState.
     */
    val profilePhotoEditVisible = MediatorLiveData<Boolean>()
    val profileEditClickable = profilePhotoEditVisible.map(IdentityBooleanMapper::apply)
    /**
     * This and the next three flags share one rule: accounts are enabled and no user is signed in.
     */
    val memberOnlyDealsTextVisible = refreshPageCommand.map {
        AccountViewUtils.isAccountEnabled() && !loginController.isUserSignedIn
    }
    val welcomeTextVisible = refreshPageCommand.map {
        AccountViewUtils.isAccountEnabled() && !loginController.isUserSignedIn
    }
    val signInTextViewVisible = refreshPageCommand.map {
        AccountViewUtils.isAccountEnabled() && !loginController.isUserSignedIn
    }
    val globeIconVisible = refreshPageCommand.map {
        AccountViewUtils.isAccountEnabled() && !loginController.isUserSignedIn
    }
    val profilePhotoLayoutVisible = refreshPageCommand.map(AccountEnabledProfileLayoutMapper::apply)
    /**
     * This row and the sign-out and account rows below need accounts enabled and a signed-in user.
     */
    val editHomeAirportRowVisible = refreshPageCommand.map {
        AccountViewUtils.isAccountEnabled() && loginController.isUserSignedIn
    }
    /**
     * When buildConfigHelper.isHotelscombined is false, accounts being enabled is enough. When it
     * is true, the user must also be signed in. For example, enabled, flag true and signed out
     * gives false.
     */
    val notificationsRowVisible =
        refreshPageCommand.map { AccountViewUtils.isAccountEnabled() && ((!buildConfigHelper.isHotelscombined) || (buildConfigHelper.isHotelscombined && loginController.isUserSignedIn)) }
    val signOutRowVisible = refreshPageCommand.map {
        AccountViewUtils.isAccountEnabled() && loginController.isUserSignedIn
    }
    val accountRowVisible = refreshPageCommand.map {
        AccountViewUtils.isAccountEnabled() && loginController.isUserSignedIn
    }
    val howDisclaimerRowVisible = refreshPageCommand.map { buildConfigHelper.isMomondo }
    val priceAlertsRowVisible = refreshPageCommand.map(AccountEnabledPriceAlertsMapper::apply)
    /**
     * Uses the selected server's static properties when they exist. Otherwise it falls back to
     * PreferenceAccess.isImpressumRequired, and updateUI records that fallback as an analytics
     * event.
     */
    val impressumRowVisible = refreshPageCommand.map {
        val currentServer = serversRepository.selectedServer.staticProperties
        currentServer?.shouldShowImpressum() ?: PreferenceAccess.isImpressumRequired()
    }
    /**
     * && binds tighter than ||, so Feature_Always_Show_CCPA alone shows the row. Otherwise the
     * user must be allowed to opt out and the CCPA feature must be on. For example, always-show
     * false, CCPA true and opt-out false gives false.
     */
    val doNotSellMyInformationRowVisible = refreshPageCommand.map {
        userRepository.canOptOutDataSharing && appConfig.Feature_CCPA() || appConfig.Feature_Always_Show_CCPA()
    }
    /**
     * Sign-in here comes from userRepository.isSignedIn, not from loginController like the other
     * rows.
     */
    val tripRowVisible = refreshPageCommand.map {
        appConfig.Feature_Trips() && !appConfig.Feature_Server_NoPersonalData()
                && userRepository.isSignedIn
    }
    /**
     * This row and sendFeedbackRowVisible are opposite values of the same flag, so exactly one of
     * them is shown.
     */
    val helpAndFeedbackRowVisible = refreshPageCommand.map {
        buildConfigHelper.isHotelscombined
    }
    val sendFeedbackRowVisible = refreshPageCommand.map {
        !buildConfigHelper.isHotelscombined
    }
    val atHomeRowVisible = refreshPageCommand.map { appConfig.Feature_At_Home() }
    val guidesRowVisible = refreshPageCommand.map { appConfig.Feature_Guides() }
    val personalDetailsRowVisible = refreshPageCommand.map(AccountEnabledMapper::apply)
    val adminRowVisibility = refreshPageCommand.map { applicationSettings.isAdminMode }
    val adminSectionVisible = refreshPageCommand.map { applicationSettings.isAdminAvailable }
    val userInitialTextViewVisible = MutableLiveData(false)
    /**
     * Read from config once at construction, so it does not follow refreshes.
     */
    val darkModeVisible = MutableLiveData(appConfig.Feature_Dark_Mode())
    /**
     * Fed in init by the price alerts, guides and at-home row flags.
     */
    val featuresSectionVisible = MediatorLiveData<Boolean>()
    val userProfilePhotoBitmap = MutableLiveData<Bitmap>()
    val launchSignInPageCommand = SingleLiveEvent<Unit>()
    val launchProfilePictureDialogCommand = SingleLiveEvent<Unit>()
    val launchAccountPageCommand = SingleLiveEvent<Unit>()
    val confirmSignOutCommand = SingleLiveEvent<Unit>()
    val launchPreferencesPageCommand = SingleLiveEvent<Unit>()
    val launchNotificationsPageCommand = SingleLiveEvent<Unit>()
    val launchPriceAlertsPageCommand = SingleLiveEvent<Unit>()
    val launchSendFeedbackPageCommand = SingleLiveEvent<Unit>()
    val launchAboutPageCommand = SingleLiveEvent<Unit>()
    val launchTermsAndConditionsCommand = SingleLiveEvent<Unit>()
    val launchPrivacyPolicyCommand = SingleLiveEvent<Unit>()
    val launchDoNotSellMyInformationCommand = SingleLiveEvent<Unit>()
    val launchOpenSourceLicensesCommand = SingleLiveEvent<Unit>()
    val launchImpressumPageCommand = SingleLiveEvent<Unit>()
    val launchAdminPageCommand = SingleLiveEvent<Unit>()
    val launchHowMomondoWorksPageCommand = SingleLiveEvent<Unit>()
    val launchLegalNoticesCommand = SingleLiveEvent<Unit>()
    /**
     * Carries View.GONE or View.VISIBLE, posted by handleState.
     */
    val setLoadingSignVisibilityCommand = SingleLiveEvent<Int>()
    val launchHelpAndFeedbackPageCommand = SingleLiveEvent<Int>()
    val launchAtHomeCommand = SingleLiveEvent<Unit>()
    val launchCurrencyPageCommand = SingleLiveEvent<Unit>()
    val launchRegionPageCommand = SingleLiveEvent<Unit>()
    val launchGuidesPageCommand = SingleLiveEvent<Unit>()
    val launchAirportsPageCommand = SingleLiveEvent<Unit>()
    val launchTripsSettingsPageCommand = SingleLiveEvent<Unit>()
    val openCashbackOnboardingCommand = SingleLiveEvent<Unit>()
    val openCashbackPageCommand = SingleLiveEvent<Unit>()

    // Receives the loaded profile photo; falls back to the user's initial when loading fails
    private val target = object : Target {
        // Kept in a field because Picasso holds a Target only weakly, so a local object could be
        // collected before loading ends. On success the photo replaces the initial. postValue is
        // used so the callback may run on any thread.
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            userProfilePhotoBitmap.postValue(bitmap)
            profilePhotoImageViewVisible.postValue(true)
            userInitialTextViewVisible.postValue(false)

            // Reads the current value, so a state still pending from an earlier postValue is not
            // seen here.
            if (loadStateLiveData.value == RequestState.REFRESHING) {
                loadStateLiveData.postValue(RequestState.RECEIVED)
            }
        }

        // The placeholder is ignored; visibility changes only when the load succeeds or fails.
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        }

        // Shows the initial instead of the photo and reports the exception, which may be null
        // according to the signature.
        override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {
            setupUserInitial()

            if (loadStateLiveData.value == RequestState.REFRESHING) {
                loadStateLiveData.postValue(RequestState.RECEIVED)
            }
            CrashReporter.crashlytics(e)
        }
    }
    /**
     * Set by initFile. getUriFromFile force-unwraps it on API 24 and above, so initFile must run
     * first.
     */
    var cameraFile: File? = null

    /**
     * Each mediator source below only delivers while its mediator has an active observer.
     */
    init {
        // The region text updates both on refresh and whenever serverLiveData emits; both
        // observers read the selected server, not the emitted value.
        selectedRegionText.addSource(
            refreshPageCommand,
            RegionTextOnRefreshObserver(selectedRegionText, this, serverLiveData)
        )
        selectedRegionText.addSource(
            serverLiveData,
            RegionTextOnServerObserver(selectedRegionText, this, serverLiveData)
        )
        // The currency text reloads on refresh and on each currency preference change. Each reload
        // opens a new subscription held in disposables until onCleared.
        selectedCurrencyText.addSource(refreshPageCommand, CurrencyRowRefreshObserver(selectedCurrencyText, this))
        selectedCurrencyText.addSource(
            currencyLiveData,
            CurrencyRowChangeObserver(selectedCurrencyText, this)
        )
        // A change to any of the three row flags recomputes the section from all three current
        // values.
        featuresSectionVisible.addSource(
            priceAlertsRowVisible,
            FeatureSectionPriceAlertsObserver(featuresSectionVisible, this)
        )
        featuresSectionVisible.addSource(
            guidesRowVisible,
            FeatureSectionGuidesObserver(featuresSectionVisible, this)
        )
        featuresSectionVisible.addSource(
            atHomeRowVisible,
            FeatureSectionAtHomeObserver(featuresSectionVisible, this)
        )
        // Either source can turn the edit badge on; updateProfilePhotoEditVisibility never turns
        // it off.
        profilePhotoEditVisible.addSource(profilePhotoImageViewVisible) {
            updateProfilePhotoEditVisibility()
        }
        profilePhotoEditVisible.addSource(userInitialTextViewVisible) {
            updateProfilePhotoEditVisibility()
        }
        // Runs during construction, so the server list request starts as soon as the view model
        // exists.
        checkIfRegionRowClickable()
    }

    /**
     * Loads the production server list on io and sets the flag on main. One server with admin mode
     * off gives false; two servers, or admin mode on, gives true. Errors are only logged, and the
     * flag keeps its previous value.
     */
    private fun checkIfRegionRowClickable() {
        serversRepository.prodServerList.subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main())
            .subscribe({
                isRegionRowClickable.value = (it.size > 1 || applicationSettings.isAdminMode)
            }, RxUtils.rx3LogExceptions()).addTo(disposables)
    }

    /**
     * Reads the current values of the three row flags, so a map that has not produced a value yet
     * (null) counts as hidden. For example, the section config on, guides true and the others null
     * gives true.
     */
    internal fun isFeatureSectionCanBeDisplayed(): Boolean {
        return appConfig.Feature_Features_Section_Profile() && (priceAlertsRowVisible.value == true
                || guidesRowVisible.value == true
                || atHomeRowVisible.value == true)
    }

    /**
     * Always hides the photo. The initial text is shown only when the repository has an initial;
     * otherwise it is hidden as well. It uses postValue because the Picasso failure callback calls
     * it, and it completes a REFRESHING state.
     */
    private fun setupUserInitial() {
        profilePhotoImageViewVisible.postValue(false)
        userRepository.userInitial?.let {
            userInitialTextViewVisible.postValue(true)
            userInitialText.postValue(userRepository.userInitial)
        } ?: userInitialTextViewVisible.postValue(false)

        if (loadStateLiveData.value == RequestState.REFRESHING) {
            loadStateLiveData.postValue(RequestState.RECEIVED)
        }
    }

    /**
     * Subscribes to the selected currency on io and writes on main using CURRENCY_DISPLAY, with
     * the HTML-decoded symbol and the code, empty when null. Errors are only logged. The third
     * lambda is the completion handler and sets the text to empty.
     */
    internal fun updateCurrencyRow(currencyText: MediatorLiveData<String>) {
        currencyRepository.selectedCurrency.subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(
                { currencyItem ->
                    currencyText.value =
                        getString(R.string.CURRENCY_DISPLAY, StringUtils.fromHtml(currencyItem.symbol), currencyItem.code.orEmpty())
                },
                RxUtils.rx3LogExceptions(), { currencyText.value = "" }
            ).addTo(disposables)
    }

    /**
     * Only ever sets true; false comes from handleState and updateUI posting it.
     */
    private fun updateProfilePhotoEditVisibility() {
        if (profilePhotoImageViewVisible.value == true || userInitialTextViewVisible.value == true) {
            profilePhotoEditVisible.value = true
        }
    }

    /**
     * Each click handler here only fires its one-shot command, so navigation happens in whatever
     * observes that event.
     */
    fun aboutRowClick() {
        launchAboutPageCommand.call()
    }

    fun accountRowClick() {
        launchAccountPageCommand.call()
    }

    fun adminRowClick() {
        launchAdminPageCommand.call()
    }

    fun atHomeRowClick() {
        launchAtHomeCommand.call()
    }

    fun cashbackLearnMoreClick() {
        openCashbackOnboardingCommand.call()
    }

    fun cashbackRowClick() {
        openCashbackPageCommand.call()
    }

    fun clearAccountPreferencesStorage() {
        userRepository.clearStorage()
    }

    /**
     * createTempFile adds a random part between the "JPEG_" prefix and the "_profile.jpg" suffix,
     * and throws IOException if the file cannot be created. Unlike initFile, this method does not
     * set cameraFile and returns a plain file Uri.
     */
    fun createCroppedPicture(storageDir: File): Uri {
        val file = File.createTempFile("JPEG_", "_profile.jpg", storageDir)
        return Uri.fromFile(file)
    }

    fun currencyRowClick() {
        launchCurrencyPageCommand.call()
    }

    fun doNotSellMyPersonalInfoRowClick() {
        launchDoNotSellMyInformationCommand.call()
    }

    fun editHomeAirportTextViewClick() {
        launchAirportsPageCommand.call()
    }

    fun feedbackRowClick() {
        launchSendFeedbackPageCommand.call()
    }

    /**
     * Chooses the background job when the background-jobs feature is on, otherwise the service
     * with the app context. It is called after the cashback request ends and after a photo removal
     * completes.
     */
    fun fetchPreferences() {
        if (appConfig.Feature_Services_Background_Jobs()) {
            AccountPreferencesBackgroundJob.fetchAccountPreferencesIfOnline()
        } else {
            AccountPreferencesService.fetchAccountPreferencesIfOnline(appContext)
        }
    }

    fun getUriFromFile(): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                appContext,
                applicationSettings.applicationId + ".FileProvider",
                cameraFile!!
            )
        } else {
            Uri.fromFile(cameraFile)
        }
    }

    fun guidesRowClick() {
        launchGuidesPageCommand.call()
    }

    /**
     * RECEIVED hides the spinner. REFRESHING shows it and hides the photo, the initial and the
     * edit badge until the photo load or the initial fallback shows them again. Every other state
     * hides the spinner and fires the error dialog command inherited from BaseViewModel.
     */
    fun handleState(state: RequestState) {
        when (state) {
            RequestState.RECEIVED -> {
                setLoadingSignVisibilityCommand.postValue(View.GONE)
            }

            RequestState.REFRESHING -> {
                setLoadingSignVisibilityCommand.postValue(View.VISIBLE)

                profilePhotoEditVisible.postValue(false)
                profilePhotoImageViewVisible.postValue(false)
                userInitialTextViewVisible.postValue(false)
            }

            else -> {
                setLoadingSignVisibilityCommand.postValue(View.GONE)
                showUnexpectedErrorDialogCommand.call()
            }
        }
    }

    fun helpAndFeedbackRowClick() {
        launchHelpAndFeedbackPageCommand.call()
    }

    fun howDisclaimerRowClick() {
        launchHowMomondoWorksPageCommand.call()
    }

    fun impressumRowClick() {
        launchImpressumPageCommand.call()
    }

    /**
     * Stores the new file in cameraFile before building the Uri, because getUriFromFile reads that
     * field.
     */
    fun initFile(storageDir: File): Uri {
        cameraFile = File.createTempFile("JPEG_", ".jpg", storageDir)

        return getUriFromFile()
    }

    /**
     * True when either the own photo URL or the social photo URL is non-blank; false only when
     * both are null or blank.
     */
    fun isProfilePictureExists(): Boolean {
        return !(userRepository.profilePhoto.isNullOrBlank() && userRepository.socialPhoto.isNullOrBlank())
    }

    fun legalNoticesRowClick() {
        launchLegalNoticesCommand.call()
    }

    fun notificationsRowClick() {
        launchNotificationsPageCommand.call()
    }

    /**
     * Clearing disposes every subscription this class added, including the photo removal, cashback
     * and currency subscriptions.
     */
    override fun onCleared() {
        disposables.clear()

        super.onCleared()
    }

    /**
     * The isPressed check ignores checked changes made from code, such as binding the saved state.
     * Only user taps store a manual override, switch the default night mode and send the toggle
     * event.
     */
    fun onDarkModeSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (compoundButton.isPressed) {
            if (isChecked) {
                AppPreferences.getInstance().darkModeStatus = OverrideMode.MANUAL_ON
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                darkModeEventTracker.trackDarkModeToggle()
            } else {
                AppPreferences.getInstance().darkModeStatus = OverrideMode.MANUAL_OFF
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                darkModeEventTracker.trackLightModeToggle()
            }
        }
    }

    fun openSourceLicensesRowClick() {
        launchOpenSourceLicensesCommand.call()
    }

    /**
     * Uses postValue, so it can be called from any thread; if several posts happen before the main
     * thread runs, only the last one is delivered.
     */
    fun postState(state: RequestState) {
        loadStateLiveData.postValue(state)
    }

    fun preferencesRowClick() {
        launchPreferencesPageCommand.call()
    }

    fun priceAlertsRowClick() {
        launchPriceAlertsPageCommand.call()
    }

    fun privacyPolicyRowClick() {
        launchPrivacyPolicyCommand.call()
    }

    fun profilePictureClick() {
        launchProfilePictureDialogCommand.call()
    }

    /**
     * Runs only when cash back is enabled and the user is signed in; otherwise the section is
     * hidden. With preloadFromCache, the stored status is shown first and the fresh status
     * replaces it later. doFinally calls fetchPreferences after success, error or disposal. Errors
     * go to CrashlyticsErrorConsumer, and the section stays as it was.
     */
    fun refreshCashbackStatus(preloadFromCache: Boolean) {
        if (appConfig.Feature_Cash_Back() && loginController.isUserSignedIn) {
            if (preloadFromCache)
                updateCashbackSection(userRepository.cashBackStatus)
            userRepository.cashbackStatus.doFinally {
                fetchPreferences()
            }
                .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main())
                .subscribe({
                    updateCashbackSection(it)
                }, CrashlyticsErrorConsumer).addTo(disposables)
        } else {
            loyaltyProgramsViewVisible.value = false
        }
    }

    fun regionRowClick() {
        launchRegionPageCommand.call()
    }

    /**
     * fetchPreferences runs only if the removal completes. On error the throwable is reported and
     * FAILED is posted to loadState.
     */
    fun removeProfilePicture() {
        userRepository.removeProfilePicture().doOnComplete {
            fetchPreferences()
        }.subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main()).subscribe(RxUtils.RX3_DO_NOTHING, { throwable ->
                CrashReporter.crashlytics(throwable)
                loadStateLiveData.postValue(RequestState.FAILED)
            }).addTo(disposables)
    }

    fun signInTextViewClick() {
        launchSignInPageCommand.call()
    }

    fun signOutRowClick() {
        confirmSignOutCommand.call()
    }

    fun termsAndConditionsRowClick() {
        launchTermsAndConditionsCommand.call()
    }

    fun tripsRowClick() {
        launchTripsSettingsPageCommand.call()
    }

    /**
     * A null status hides the section. Otherwise the section is shown and cashbackOptedIn follows
     * the status. Points and value are written only for opted-in users, so an opted-out status
     * leaves earlier text in place. For example, 12345 points format as "12,345" in an English
     * default locale.
     */
    fun updateCashbackSection(cashBackStatus: CashBackStatus?) {
        cashBackStatus?.let {
            if (it.isOptedIn) {
                cashbackPoints.value = NumberFormat.getInstance().format(it.points)
                cashbackValue.value = it.localizedCashBack.localizedPrice
            }
            cashbackOptedIn.value = it.isOptedIn
            loyaltyProgramsViewVisible.value = true
        } ?: run {
            loyaltyProgramsViewVisible.value = false
        }
    }

    /**
     * Fires the refresh first so every mapped field recomputes, then sets the photo visibility and
     * starts the photo load. The photo view is posted visible whenever accounts are enabled, and
     * the edit badge only when the user is also signed in.
     */
    fun updateUI() {
        refreshPageCommand.call()

        // Same null check that makes impressumRowVisible fall back to the preference, so each
        // fallback refresh sends one event.
        if (serversRepository.selectedServer.staticProperties == null) {
            trackingManager.trackGAEvent("account", "impressum", "fallback")
        }

        profilePhotoImageViewVisible.postValue(AccountViewUtils.isAccountEnabled())
        profilePhotoEditVisible.postValue(AccountViewUtils.isAccountEnabled() && loginController.isUserSignedIn)

        // With accounts disabled no load starts, so neither the Target nor setupUserInitial runs
        // from here.
        if (AccountViewUtils.isAccountEnabled()) {
            // Without an own profile photo, the social account photo is used
            var profileUrl: String? = userRepository.profilePhoto
            if (profileUrl.isNullOrBlank()) {
                profileUrl = userRepository.socialPhoto
            }
            if (!profileUrl.isNullOrBlank()) {
                // The load is asynchronous: ProfilePictureTransformation runs before the bitmap
                // reaches the Target, which then updates the visibility fields and the load state.
                Picasso.get()
                    .load(profileUrl)
                    .transform(ProfilePictureTransformation())
                    .into(target)
            } else {
                setupUserInitial()
            }
        }
    }
}
