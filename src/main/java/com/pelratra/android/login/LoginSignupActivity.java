/*
 * Hosts the sign-in screen: it picks one of three content layouts from the redesign flag and the
 * selected server's locale, wires social, email and smart-lock delegates into that binding, and
 * returns the sign-in outcome to the caller as an activity result. Callers start it through
 * showLoginSignup or newIntent, which put the variant name in the intent and store page context
 * for tracking. Provider screens report back through onActivityResult, which hands tokens to the
 * LoginNetworkFragment added under the tag "LoginNetworkFragment.TAG", while login state changes
 * flow from loginStateLiveData to LoginResultHandler. Starting one login path disables the others,
 * and an abort re-enables them all.
 */
package com.pelratra.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.pelratra.android.appbase.tracking.AuthTracker;
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.login.LoginState;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor;
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo;
import com.pelratra.android.databinding.BdcLoginSignupContentBinding;
import com.pelratra.android.databinding.BdcLoginSignupContentKoBinding;
import com.pelratra.android.databinding.LoginSignupContentBinding;
import com.pelratra.android.feedback.FeedbackScreenType;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.login.magiclink.email.EnterEmailActivity;
import com.pelratra.android.preferences.AppPreferences;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.preferences.pushauthorization.PushAuthorizationListener;
import com.pelratra.android.prompts.PromptEligibility;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class LoginSignupActivity extends NavigationDrawerActivity implements PushAuthorizationListener {

    /**
     * Intent extra key: newIntent stores the variant's enum name under it, onCreate reads it back
     * with valueOf, and dispatchResult reuses the key on the result intent.
     */
    public static final String ARG_PREVIEW_ACTIVITY_TYPE = "com.pelratra.android.previewActivityType";

    /**
     * Exactly one of this, bdcKoBinding and loginSignupContentBinding is set by findViews. The
     * redesign flag selects loginSignupContentBinding; otherwise isKoreanLocale picks between the
     * two bdc layouts.
     */
    private BdcLoginSignupContentBinding bdcBinding;
    private SocialLoginController socialLoginDelegate;
    private EmailLoginDelegate emailLoginDelegate;
    private LoginSignupSmartlockDelegate smartlockDelegate;
    private LoginResultHandler responseHandlerDelegate;

    /**
     * Set in onCreate from the intent extra. The heading texts, tracking label, skip visibility
     * and result extra all read it, so it must be set before setBodyHeading runs.
     */
    private LoginSignupVariant activityType;

    private ImageView closeBtn;
    private Button skip;
    private TextView heading;
    private TextView subtitle;

    /**
     * Taken from the selected server in onCreate before findViews runs, because findViews relies
     * on it to choose between the two bdc layouts.
     */
    private boolean isKoreanLocale;

    private BdcLoginSignupContentKoBinding bdcKoBinding;

    private FacebookLoginHelper facebookViewModel;

    @Override
    protected NavigationDrawerItem getNavigationDrawerVertical() {
        return NavigationDrawerItem.SIGN_IN;
    }

    /**
     * Resolved from Koin when the activity object is constructed, so both are available before
     * onCreate runs.
     */
    private final AuthTracker vestigoTracker = KoinJavaComponent.<AuthTracker>get(AuthTracker.class);

    private final AppConfig appConfig = KoinJavaComponent.<AppConfig>get(AppConfig.class);

    private LoginSignupContentBinding loginSignupContentBinding;

    /**
     * Needs findViews to run first, because closeBtn and skip are null until then.
     */
    private void assignListeners() {
        closeBtn.setOnClickListener(this::onCloseClicked);
        skip.setOnClickListener(this::onSkipClicked);
    }

    /**
     * Inflates the chosen content layout into a container from the layout set in onCreate, so
     * setContentView must run first. Passing true attaches the content to that container. Heading,
     * subtitle, close and skip are then looked up in the whole hierarchy, whichever layout was
     * inflated.
     */
    private void findViews() {
        if (appConfig.Feature_Sign_In_Redesign()) {
            ViewGroup contentContainer = findViewById(R.id.loginContentContainer);
            loginSignupContentBinding = DataBindingUtil
                    .inflate(getLayoutInflater(), R.layout.login_signup_content,
                            contentContainer, true);
        } else {
            ViewGroup contentContainer = findViewById(R.id.bdcContentContainer);
            if (isKoreanLocale) {
                bdcKoBinding = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.bdc_login_signup_content_ko, contentContainer,
                        true);
            } else {
                bdcBinding = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.bdc_login_signup_content, contentContainer, true);
            }
        }
        heading = findViewById(R.id.heading);
        subtitle = findViewById(R.id.subtitle);
        closeBtn = findViewById(R.id.closeBtn);
        skip = findViewById(R.id.skip);
    }

    @SuppressWarnings("ConstantConditions")
    private void handleBookingSignIn(final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            final String bookingToken = data.getStringExtra("com.pelratra.android.web.WebViewLoginActivity.BOOKING_ACCESS_TOKEN_KEY");
            getLoginNetworkFragment().forwardBookingTokenToR9(bookingToken);
        } else {
            onLoginAborted();
        }
    }

    private void handleGoogleSignIn(Intent data) {
        // resultCode is not checked here. A failed or cancelled sign-in surfaces as an
        // ApiException from getResult, whose status code is logged before the login is aborted.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount result = task.getResult(ApiException.class);
            getLoginNetworkFragment().passIdToken(result);
        } catch (ApiException e) {
            CrashReporter.debug("LoginNetworkFragment.TAG",
                    "Couldn't start google login, ApiException: " + e.getStatusCode());
            onLoginAborted();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void handleNaverSignIn(final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            final String naverToken = data.getStringExtra("com.pelratra.android.web.WebViewLoginActivity.NAVER_ACCESS_TOKEN_KEY");
            getLoginNetworkFragment().forwardNaverTokenToR9(naverToken);
        } else {
            onLoginAborted();
        }
    }

    /**
     * Throws IllegalStateException when the no-personal-data feature is on, so no login intent can
     * be built then. Besides building the intent, it writes the four page-context values into
     * AppPreferences, and that write happens even if the intent is never started.
     */
    public static Intent newIntent(Context context, LoginSignupVariant loginVariant,
            String verticalName, String pageType, String pageSubtype, String uri) {

        if (FeaturesManager.get().Feature_Server_NoPersonalData()) {
            throw new IllegalStateException("Should not be calling this because login is disabled!");
        }

        Intent intent = new Intent(context, LoginSignupActivity.class);
        // The enum's name() is stored rather than the enum itself, so onCreate can rebuild it with
        // valueOf.
        intent.putExtra(LoginSignupActivity.ARG_PREVIEW_ACTIVITY_TYPE, loginVariant.name());

        AppPreferences.getInstance().setLoginChallengeVestigoParameters(
                verticalName, pageType, pageSubtype, uri);

        return intent;
    }

    private void setBodyHeading() {
        heading.setText(activityType.getTitleString(this));
        subtitle.setText(activityType.getSubtitleString(this));
    }

    /**
     * Overload for the redesign layout: it binds only the google, naver and sign-up models plus a
     * view-more model. The view-more model's open-dialog command is observed with this activity as
     * lifecycle owner and opens the more-options bottom sheet. notifyChange makes the binding
     * re-evaluate its expressions with the newly set models.
     */
    private void setupLoginTypeButtonViews(LoginSignupContentBinding binding) {
        binding.setGoogleViewModel(socialLoginDelegate.getGoogleViewModel());
        binding.setNaverViewModel(socialLoginDelegate.getNaverViewModel());
        binding.setGoToSignUpViewModel(emailLoginDelegate.getGoToSignUpViewModel());

        ViewMoreViewModel viewMoreViewModel = new ViewMoreViewModel(getApplication());
        viewMoreViewModel.getOpenDialogCommand().observe(this, this::onMoreSignInOptionsRequested);
        binding.setViewMoreViewModel(viewMoreViewModel);

        binding.notifyChange();
    }

    /**
     * Derives page context from the calling activity and starts this screen for a result with the
     * REQUEST_LOGIN_SIGNUP request code, so the outcome arrives in the caller's onActivityResult.
     */
    public static void showLoginSignup(Activity activity, LoginSignupVariant loginVariant) {
        if (FeaturesManager.get().Feature_Server_NoPersonalData()) {
            throw new IllegalStateException("Should not be calling this because login is disabled!");
        }

        ActivityInfoExtractor activityInfoExtractor = KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class);
        VestigoActivityInfo activityInfo = activityInfoExtractor.extractActivityInfo(activity);

        activity.startActivityForResult(
                newIntent(activity, loginVariant,
                        activityInfo.getVerticalName(),
                        activityInfo.getPageType(),
                        activityInfo.getPageSubtype(),
                        activityInfo.getUri()),
                activity.getResources().getInteger(R.integer.REQUEST_LOGIN_SIGNUP)
        );
    }

    /**
     * If the email delegate consumes the tap as a back step (returns true), the screen stays open.
     * Otherwise it finishes without setting an explicit result.
     */
    private void onCloseClicked(View view) {
        TrackingEvents.SIGN_IN.trackEvent("tap-close-button",
                getTrackingLabel());

        if (!emailLoginDelegate.onBackPressed()) {
            finish();
        }
    }

    private boolean useDarkBookingIcon() {
        return appConfig.Feature_Sign_In_Redesign() && !applicationSettings.isDarkMode(this)
                && !buildConfigHelper.isMomondo();
    }

    /**
     * Finishes without setting a result, after tracking the tap with the variant's label.
     */
    private void onSkipClicked(View view) {
        TrackingEvents.SIGN_IN.trackEvent("tap-skip-button",
                getTrackingLabel());
        finish();
    }

    /**
     * Each login state emitted by loginStateLiveData to the observer registered in onCreate goes
     * to LoginResultHandler.
     */
    private void onLoginStateChanged(LoginState loginState) {
        responseHandlerDelegate.onLoginStateUpdated(loginState);
    }

    private void onMoreSignInOptionsRequested(Unit unit) {
        vestigoTracker.trackMoreSignInOptionsClick();

        LoginOptionsBottomSheet.show(getSupportFragmentManager());
    }

    /**
     * Called when the email path starts: the social buttons and smart lock are disabled so a
     * second login cannot begin. reEnableAllButtons undoes this.
     */
    public void disableButtonsForEmailLogin() {
        socialLoginDelegate.disableButtonsForEmailLogin();
        smartlockDelegate.disableSmartLockLogin();
    }

    /**
     * Counterpart for the social path: the email buttons and smart lock are disabled.
     */
    public void disableButtonsForSocialLogin() {
        emailLoginDelegate.disableLoginButtons();
        smartlockDelegate.disableSmartLockLogin();
    }

    /**
     * Adds the variant to the caller's result data, returns RESULT_OK and closes the screen. data
     * must be non-null.
     */
    public void dispatchResult(Intent data) {
        data.putExtra(LoginSignupActivity.ARG_PREVIEW_ACTIVITY_TYPE, activityType);
        setResult(Activity.RESULT_OK, data);

        finish();
    }

    public LoginSignupVariant getActivityType() {
        return activityType;
    }

    public EmailLoginDelegate getEmailLoginDelegate() {
        return emailLoginDelegate;
    }

    @Override
    public FeedbackScreenType getFeedbackActivityCategory() {
        return FeedbackScreenType.OTHER;
    }

    /**
     * Returns null when no fragment with that tag is attached, which is why onLoginAborted checks
     * it first.
     */
    public LoginNetworkFragment getLoginNetworkFragment() {
        return (LoginNetworkFragment) getSupportFragmentManager().findFragmentByTag("LoginNetworkFragment.TAG");
    }

    public SocialLoginController getSocialLoginDelegate() {
        return socialLoginDelegate;
    }

    public String getTrackingLabel() {
        return activityType.getTrackingLabel();
    }

    /**
     * Rebuilds page context from applicationSettings. An empty vertical or page type becomes
     * "unknown", while the subtype and uri pass through as stored. For example, a stored vertical
     * of "" and page type "search" give "unknown" and "search".
     */
    public VestigoActivityInfo getVestigoActivityInfo() {
        String vertical = applicationSettings.getLoginChallengeVestigoVertical();
        String pageType = applicationSettings.getLoginChallengeVestigoPageType();
        String pageSubtype = applicationSettings.getLoginChallengeVestigoPageSubType();
        String uri = applicationSettings.getLoginChallengeVestigoUri();

        return new VestigoActivityInfo(
                vertical.isEmpty() ? "unknown" : vertical,
                pageType.isEmpty() ? "unknown" : pageType,
                pageSubtype,
                uri,
                false);
    }

    public AuthTracker getVestigoTracker() {
        return vestigoTracker;
    }

    public void hideSoftKeyboard() {
        emailLoginDelegate.hideKeyboard();
    }

    /**
     * True only when Play Services is available or recoverable, the ENABLE_GOOGLE_PLUS resource is
     * true and PreferenceAccess.isFacebookBlocked() is false. onCreate passes the answer to
     * SocialLoginController once.
     */
    public boolean isGoogleLoginEnabled() {
        return (isGooglePlayServicesAvailable() || isGooglePlayServicesRecoverable()) &&
                getResources().getBoolean(R.bool.ENABLE_GOOGLE_PLUS) &&
                !PreferenceAccess.isFacebookBlocked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The social delegate sees every result first, whatever its request code, and the keyboard
        // is hidden on every result.
        socialLoginDelegate.onActivityResult(requestCode, resultCode, data);
        emailLoginDelegate.hideKeyboard();

        // Request codes come from integer resources, so they are compared at runtime in an if
        // chain rather than a switch. Codes that match none of the three go to the smart-lock
        // delegate.
        if(requestCode == getResources().getInteger(R.integer.REQUEST_CODE_PICK_NAVER_LOGIN)) {
            handleNaverSignIn(resultCode, data);
        } else if(requestCode == getResources().getInteger(R.integer.REQUEST_CODE_PICK_BOOKING_LOGIN)) {
            handleBookingSignIn(resultCode, data);
        } else if(requestCode == getResources().getInteger(R.integer.REQUEST_CODE_PICK_GOOGLE_ACCOUNT)) {
            handleGoogleSignIn(data);
        } else {
            smartlockDelegate.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The email delegate handles back first. Only when it declines is the result set to
        // RESULT_CANCELED and the default back handling run.
        if (!emailLoginDelegate.onBackPressed()) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing to do when the user is already logged in or the no-personal-data feature is on:
        // the caller gets RESULT_OK at once. The return skips all setup, so no delegate or view
        // field is set on this path.
        if (userIsLoggedIn() || FeaturesManager.get().Feature_Server_NoPersonalData()) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        // ViewModelProvider scopes this to the activity, so the same FacebookLoginHelper instance
        // survives configuration changes.
        facebookViewModel = new ViewModelProvider(this).get(FacebookLoginHelper.class);
        loginStateLiveData.observe(this, this::onLoginStateChanged);

        // findViews inflates the content into containers from this layout, so this flag must match
        // the one findViews checks.
        setContentView(appConfig.Feature_Sign_In_Redesign() ? R.layout.login_signup_activity : R.layout.bdc_login_signup_activity);

        // valueOf throws NullPointerException if the extra is missing and IllegalArgumentException
        // for an unknown name, so this activity must be started through newIntent.
        activityType = LoginSignupVariant.valueOf(getIntent().getStringExtra(ARG_PREVIEW_ACTIVITY_TYPE));

        // Runs only on a fresh start. After recreation the fragment manager restores the tagged
        // fragment, and adding it again would give two fragments with one tag. The sign-in prompt
        // is likewise marked shown only then, so a rotation does not mark it again.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.add(new LoginNetworkFragment(), "LoginNetworkFragment.TAG");
            fragmentManager.commit();
            PromptEligibility.setSignInPromptShown();
        }

        // Must be read before findViews, which uses it to choose the bdc layout.
        isKoreanLocale = KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().isSouthKorea();

        findViews();

        // The delegates are built after findViews and before the bindings are set up below,
        // because setupLoginTypeButtonViews reads their view models. The email and smart-lock
        // delegates receive the saved state they wrote in onSaveInstanceState.
        emailLoginDelegate = new AnimatedLoginFormDelegate(this, savedInstanceState);
        socialLoginDelegate = new SocialLoginController(this, isGoogleLoginEnabled());
        smartlockDelegate = new LoginSignupSmartlockDelegate(
                        this, savedInstanceState, isGooglePlayServicesAvailable());
        responseHandlerDelegate = new LoginResultHandler(this);

        // The status bar is transparent when isMomondo() is true. With the redesign on API 23 or
        // later, it gets a white background with dark icons unless dark mode is on. Without the
        // redesign, it takes the login background color. The redesign below API 23 leaves it
        // untouched.
        if (buildConfigHelper.isMomondo()) {
            makeStatusBarTransparent();
        } else if (appConfig.Feature_Sign_In_Redesign() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*
             * Light status bar unless dark mode is on
             */
            if(applicationSettings.isDarkMode(this)) {
                View decorView = getWindow().getDecorView();
                int uiOptions = decorView.getSystemUiVisibility();
                // Clears only the light-status-bar bit and keeps the other visibility flags,
                // whereas the light branch below replaces all flags with that one bit.
                uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(uiOptions);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.background_white));
        } else if (!appConfig.Feature_Sign_In_Redesign()) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.login_background));
        }

        // Picks the overload that matches the binding findViews created; the other two binding
        // fields are null here.
        if (appConfig.Feature_Sign_In_Redesign()) {
            setupLoginTypeButtonViews(loginSignupContentBinding);
        } else if (isKoreanLocale) {
            setupLoginTypeButtonViews(bdcKoBinding);
        } else {
            setupLoginTypeButtonViews(bdcBinding);
        }

        setBodyHeading();
        assignListeners();
    }

    public void onGeneralError() {
        responseHandlerDelegate.onGeneralError();
    }

    /**
     * Re-enables all three login paths and clears the network fragment's pending parameters, if
     * that fragment exists.
     */
    public void onLoginAborted() {
        reEnableAllButtons();
        if (getLoginNetworkFragment() != null) {
            getLoginNetworkFragment().resetParams();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the current login state on each resume, in addition to the observer registered
        // in onCreate.
        responseHandlerDelegate.onLoginStateUpdated(loginStateLiveData.getValue());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The smart-lock and email delegates write their own state into outState, and onCreate
        // hands savedInstanceState back to them.
        smartlockDelegate.onSaveInstanceState(outState);
        emailLoginDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The smart-lock delegate follows the activity's start and stop callbacks.
        smartlockDelegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        smartlockDelegate.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called on both gaining and losing focus; the form view is restored either way.
        emailLoginDelegate.restoreFormView();
    }

    public void reEnableAllButtons() {
        socialLoginDelegate.enableButtonsAfterLogin();
        emailLoginDelegate.enableLoginButtons();
        smartlockDelegate.reEnableSmartLockLogin();
    }

    FacebookLoginHelper getFacebookViewModel() {
        return facebookViewModel;
    }

    public void setSmartlockDismissed() {
        smartlockDelegate.setSmartlockDismissed(true);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean shouldShowPrefilledLogin() {
        return emailLoginDelegate.canPrefillLogin();
    }

    /**
     * With the magic-link feature, email login moves to EnterEmailActivity, which receives this
     * screen's page context and two null arguments. Otherwise the in-page form is animated in and
     * the continue-with-email event is tracked; only this second branch tracks here.
     */
    public void showEmailLoginFlow() {
        if (appConfig.Feature_Magic_Link()){
            VestigoActivityInfo vestigoLoginActivityInfo = getVestigoActivityInfo();
            startActivity(EnterEmailActivity.createIntent(this, null, null, vestigoLoginActivityInfo));
        } else {
            vestigoTracker.trackContinueWithEmail();
            emailLoginDelegate.showFormViewWithAnimation();
        }
    }

    public void storeSmartlockCredentials(String username, String password) {
        smartlockDelegate.storeCredentials(username, password);
    }

    /**
     * Overloads for the legacy layouts: unlike the redesign overload, they also bind the facebook,
     * booking and go-to-login models. The Korean binding below receives the same six models.
     */
    private void setupLoginTypeButtonViews(BdcLoginSignupContentBinding binding) {
        binding.setFacebookViewModel(socialLoginDelegate.getFacebookViewModel());
        binding.setGoogleViewModel(socialLoginDelegate.getGoogleViewModel());
        binding.setBookingViewModel(socialLoginDelegate.getBookingViewModel());
        binding.setNaverViewModel(socialLoginDelegate.getNaverViewModel());
        binding.setGoToLoginViewModel(emailLoginDelegate.getGoToLoginViewModel());
        binding.setGoToSignUpViewModel(emailLoginDelegate.getGoToSignUpViewModel());
        binding.notifyChange();
    }

    private void setupLoginTypeButtonViews(BdcLoginSignupContentKoBinding binding) {
        binding.setFacebookViewModel(socialLoginDelegate.getFacebookViewModel());
        binding.setGoogleViewModel(socialLoginDelegate.getGoogleViewModel());
        binding.setBookingViewModel(socialLoginDelegate.getBookingViewModel());
        binding.setNaverViewModel(socialLoginDelegate.getNaverViewModel());
        binding.setGoToLoginViewModel(emailLoginDelegate.getGoToLoginViewModel());
        binding.setGoToSignUpViewModel(emailLoginDelegate.getGoToSignUpViewModel());
        binding.notifyChange();
    }

    /**
     * Skip shows only for variants that allow it, and only while the keyboard is hidden. For those
     * variants, close is hidden except while the keyboard is up in portrait. For example, a
     * skip-capable variant with the keyboard up shows close in portrait but neither button in
     * landscape, and a variant without skip always shows close.
     */
    public void updateCloseButtonsVisibility(boolean isKeyboardShown) {
        boolean showSkip = activityType.showSkipButton();

        skip.setVisibility((showSkip && !isKeyboardShown) ?  View.VISIBLE : View.GONE);
        closeBtn.setVisibility((showSkip && (!isKeyboardShown || deviceIsLandscape())) ? View.GONE : View.VISIBLE);
    }
}
