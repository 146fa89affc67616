/*
 * Admin settings screen where each row toggles a stored debug setting, opens a dialog or launches
 * a debug screen. Every row action runs through doIfAdmin, which re-checks admin mode; if it is
 * off, doIfAdmin reports a PreferenceStateException and closes the screen. onResume applies the
 * same check before painting. updateUi re-reads every shown setting from preferences,
 * ApplicationSettings, the selected server and the app config. It is called after each change, so
 * the displayed values follow what was stored.
 */
package com.pelratra.android.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.cookies.CookieStore2;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.features.client.activities.ClientPropertiesActivity;
import com.pelratra.android.features.experiment.activities.ExperimentsActivity;
import com.pelratra.android.features.server.activities.ServerFeaturesActivity;
import com.pelratra.android.kayakhotels.chat.KayakHotelsChatActivity;
import com.pelratra.android.push.PushNotificationSamples;
import com.pelratra.android.setting.about.DebugInfoActivity;
import com.pelratra.android.setting.cookies.v2.CookieManagementActivity;
import com.pelratra.android.setting.vestigo.VestigoDebugActivity;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public class AdminModeActivity extends NavigationDrawerActivity {

    private View i18nDebugRow;

    private TextView i18nDebugValue;

    private View debugModeRow;

    private TextView debugModeValue;

    private View filterRow;

    private TextView filterValue;

    private View debugInfoRow;

    private View vestigoLogsRow;

    private View clientPropertiesRow;

    private View serverFeaturesRow;

    private View experimentsRow;

    private View cookiesRow;

    private View versionInfoRow;

    private View clusterRow;

    private TextView clusterValue;

    private View invalidSessionRow;

    private TextView invalidSessionValue;

    private View sslRow;

    private View suppressXpAssignmentRow;

    private TextView suppressXpAssignmentValue;

    private TextView sslValue;

    private View notificationsRow;

    private View sessionRow;

    private View crashRow;

    private View testingKayakHotelsChatRow;

    /**
     * Resolved through Koin when the activity is constructed; read for admin, debug-mode and
     * debug-build state.
     */
    private final ApplicationSettings applicationSettings = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);

    /**
     * Set in onCreate; updateUi paints a value in colorActive when its setting is away from the
     * default, and in colorDefault otherwise.
     */
    private int colorActive;
    private int colorDefault;

    /**
     * Needs findViews to have run first; each handler only forwards its real action to doIfAdmin.
     */
    private void assignListeners() {
        debugModeRow.setOnClickListener(v -> onDebugModeClicked(v));
        filterRow.setOnClickListener(v -> onFilterRowClicked(v));
        debugInfoRow.setOnClickListener(v -> onDebugInfoClicked(v));
        vestigoLogsRow.setOnClickListener(v -> onVestigoLogsClicked(v));
        clientPropertiesRow.setOnClickListener(v -> onClientPropertiesClicked(v));
        serverFeaturesRow.setOnClickListener(v -> onServerFeaturesClicked(v));
        experimentsRow.setOnClickListener(v -> onExperimentsClicked(v));
        cookiesRow.setOnClickListener(v -> onCookiesClicked(v));
        versionInfoRow.setOnClickListener(v -> onVersionInfoClicked(v));
        clusterRow.setOnClickListener(v -> onClusterClicked(v));
        invalidSessionRow.setOnClickListener(v -> onInvalidSessionClicked(v));
        sslRow.setOnClickListener(v -> onSslClicked(v));
        suppressXpAssignmentRow.setOnClickListener(v -> onSuppressXpAssignmentClicked(v));
        notificationsRow.setOnClickListener(v -> onNotificationsClicked(v));
        sessionRow.setOnClickListener(v -> onSessionClicked(v));
        i18nDebugRow.setOnClickListener(v -> onI18nDebugClicked(v));
        crashRow.setOnClickListener(v -> onCrashClicked(v));
        testingKayakHotelsChatRow.setOnClickListener(v -> onTestingKayakHotelsChatClicked(v));
    }

    private void clearSessionCookies() {
        // Clears the stored session cookie, then confirms with a short toast; updateUi shows this
        // row only while the meta cookies feature flag is off.
        CookieStore2.getInstance().clearSessionCookie();
        Toast.makeText(this, "Session cleared", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each id must exist in adminmode_activity; a missing id leaves a null field, which crashes
     * once a listener or updateUi touches it.
     */
    private void findViews() {
        debugModeRow = findViewById(R.id.debugModeRow);
        debugModeValue = (TextView) findViewById(R.id.debugModeValue);
        filterRow = findViewById(R.id.filterRow);
        filterValue = (TextView) findViewById(R.id.filterValue);
        debugInfoRow = findViewById(R.id.debugInfoRow);
        vestigoLogsRow = findViewById(R.id.vestigoLogsRow);
        clientPropertiesRow = findViewById(R.id.clientPropertiesRow);
        serverFeaturesRow = findViewById(R.id.serverFeaturesRow);
        experimentsRow = findViewById(R.id.experimentsRow);
        cookiesRow = findViewById(R.id.cookiesRow);
        versionInfoRow = findViewById(R.id.versionInfoRow);
        clusterRow = findViewById(R.id.clusterRow);
        clusterValue = (TextView) findViewById(R.id.clusterValue);
        invalidSessionRow = findViewById(R.id.invalidSessionRow);
        invalidSessionValue = (TextView) findViewById(R.id.invalidSessionValue);
        sslRow = findViewById(R.id.sslRow);
        suppressXpAssignmentRow = findViewById(R.id.suppressXpAssignmentRow);
        suppressXpAssignmentValue = (TextView) findViewById(R.id.suppressXpAssignmentValue);
        sslValue = (TextView) findViewById(R.id.sslValue);
        notificationsRow = findViewById(R.id.notificationsRow);
        sessionRow = findViewById(R.id.sessionRow);
        i18nDebugRow = findViewById(R.id.i18nDebugRow);
        i18nDebugValue = (TextView) findViewById(R.id.i18nDebugValue);
        crashRow = findViewById(R.id.crashRow);
        testingKayakHotelsChatRow = findViewById(R.id.testingKayakHotelsChatRow);
    }

    private void forceCrash() {
        // Thrown on the UI thread from a click handler, so nothing catches it and the app process
        // ends.
        throw new RuntimeException("Forced debug crash");
    }

    private void launchClientProperties() {
        startActivity(new Intent(this, ClientPropertiesActivity.class));
    }

    /**
     * Both settings of the feature flag open the cookie management screen; the flag still decides
     * whether the session row is shown.
     */
    private void launchCookies() {
        AppConfig config = KoinJavaComponent.<AppConfig>get(AppConfig.class);
        Intent intent;
        if (config.Feature_Meta_Cookies_Endpoint()) {
            intent = new Intent(this, CookieManagementActivity.class);
        } else {
            intent = new Intent(this, CookieManagementActivity.class);
        }
        startActivity(intent);
    }

    private void launchDebugInfo() {
        startActivity(new Intent(this, DebugInfoActivity.class));
    }

    private void launchExperiments() {
        startActivity(new Intent(this, ExperimentsActivity.class));
    }

    private void launchServerFeatures() {
        startActivity(new Intent(this, ServerFeaturesActivity.class));
    }

    private void launchVersionInfo() {
        startActivity(new Intent(this, VersionInfoActivity.class));
    }

    private void launchVestigoLogs() {
        startActivity(new Intent(this, VestigoDebugActivity.class));
    }

    private void onClientPropertiesClicked(View view) {
        doIfAdmin(this::launchClientProperties);
    }

    private void onClusterClicked(View view) {
        doIfAdmin(this::showClusterBindingChoices);
    }

    private void onCookiesClicked(View view) {
        doIfAdmin(this::launchCookies);
    }

    private void onCrashClicked(View view) {
        doIfAdmin(this::forceCrash);
    }

    private void onDebugInfoClicked(View view) {
        doIfAdmin(this::launchDebugInfo);
    }

    private void onDebugModeClicked(View v) {
        doIfAdmin(this::toggleDebugMode);
    }

    private void onExperimentsClicked(View view) {
        doIfAdmin(this::launchExperiments);
    }

    private void onFilterRowClicked(View view) {
        doIfAdmin(this::showDebugResultsFilterChoices);
    }

    private void onI18nDebugClicked(View view) {
        doIfAdmin(this::toggleI18nDebugMode);
    }

    private void onInvalidSessionClicked(View view) {
        doIfAdmin(this::toggleMockedInvalidSession);
    }

    private void onNotificationsClicked(View view) {
        doIfAdmin(this::triggerTestNotifications);
    }

    private void onServerFeaturesClicked(View view) {
        doIfAdmin(this::launchServerFeatures);
    }

    private void onSessionClicked(View view) {
        doIfAdmin(this::clearSessionCookies);
    }

    private void onSslClicked(View view) {
        doIfAdmin(this::toggleSslRequired);
    }

    private void onSuppressXpAssignmentClicked(View view) {
        doIfAdmin(this::toggleSuppressXpAssignment);
    }

    private void onTestingKayakHotelsChatClicked(View view) {
        doIfAdmin(this::testKayakHotelsChat);
    }

    private void onVersionInfoClicked(View view) {
        doIfAdmin(this::launchVersionInfo);
    }

    private void onVestigoLogsClicked(View view) {
        doIfAdmin(this::launchVestigoLogs);
    }

    private void showClusterBindingChoices() {
        ClusterBindingDialog.showAllowingStateLoss(getSupportFragmentManager());
    }

    private void showDebugResultsFilterChoices() {
        // The filter dialog opens only in debug mode; toggleDebugMode resets the filter to NONE
        // when debug mode is switched off.
        if (applicationSettings.isDebugMode()) {
            DebugResultsFilterDialog.showAllowingStateLoss(getSupportFragmentManager());
        } else {
            // Outside debug mode, only this toast explains why no dialog opened.
            Toast.makeText(this, "Debug mode required", Toast.LENGTH_SHORT).show();
        }
    }

    private void testKayakHotelsChat() {
        startActivity(KayakHotelsChatActivity.createIntent(this, "23999771"));
    }

    private void toggleDebugMode() {
        // Reads the current mode from ApplicationSettings and writes its negation through
        // AppPreferences. Turning it off also resets the results filter, so no filter stays active
        // outside debug mode.
        final boolean debugModeEnabled = !applicationSettings.isDebugMode();
        AppPreferences.getInstance().setDebugMode(debugModeEnabled);
        if (!debugModeEnabled) {
            AppPreferences.getInstance().setDebugResultsFilter(DebugResultsFilter.NONE);
        }
        updateUi();
    }

    private void toggleI18nDebugMode() {
        // Follows the same read, negate, write, repaint steps as the other toggles; updateUi shows
        // this row only in debug builds.
        final boolean enabled = !PreferenceAccess.isLocalizationDebugEnabled();
        AppPreferences.getInstance().setLocalizationDebugEnabled(enabled);
        updateUi();
    }

    private void toggleMockedInvalidSession() {
        // Flips the mocked invalid session preference; updateUi then shows it as enabled and
        // highlighted.
        final boolean enabled = !PreferenceAccess.isMockedInvalidSessionEnabled();
        AppPreferences.getInstance().setMockedInvalidSession(enabled);
        updateUi();
    }

    private void toggleSslRequired() {
        ServersRepository serversRepository = KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
        // Flips the SSL requirement on the currently selected server only, not in a global
        // preference.
        serversRepository.updateIsSslRequired(!serversRepository.getSelectedServer().isSslRequired());
        updateUi();
    }

    private void toggleSuppressXpAssignment() {
        // Flips the preference that suppresses experiment assignment; when set, the value shows
        // true and is highlighted.
        final boolean enabled = !PreferenceAccess.suppressXpAssignment();
        AppPreferences.getInstance().setSuppressXpAssignment(enabled);
        updateUi();
    }

    private void triggerTestNotifications() {
        PushNotificationSamples.createNotifications(this);
    }

    /**
     * Only paints the values and changes no setting, so it can be called any number of times.
     */
    private void updateUi() {
        boolean debugModeEnabled = applicationSettings.isDebugMode();
        debugModeValue.setText(debugModeEnabled ? R.string.setting_enabled : R.string.setting_disabled);
        debugModeValue.setTextColor(debugModeEnabled ? colorActive : colorDefault);

        DebugResultsFilter resultsFilter = PreferenceAccess.getDebugResultsFilter();
        filterValue.setText(resultsFilter.toString());
        // Highlighted whenever a filter other than NONE is stored.
        filterValue.setTextColor(resultsFilter != DebugResultsFilter.NONE ? colorActive : colorDefault);

        ClusterBinding cluster = PreferenceAccess.getQACluster();
        clusterValue.setText(cluster.toString());
        // Highlighted whenever a cluster other than AUTO is stored.
        clusterValue.setTextColor(cluster != ClusterBinding.AUTO ? colorActive : colorDefault);

        final boolean invalidSessionEnabled = PreferenceAccess.isMockedInvalidSessionEnabled();
        invalidSessionValue.setText(invalidSessionEnabled ? R.string.setting_enabled : R.string.setting_disabled);
        invalidSessionValue.setTextColor(invalidSessionEnabled ? colorActive : colorDefault);

        final boolean sslRequired = KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().isSslRequired();
        sslValue.setText(sslRequired ? R.string.setting_true : R.string.setting_false);
        // The colors are inverted here: a server that requires SSL shows the default color, and
        // one that does not is highlighted.
        sslValue.setTextColor(sslRequired ? colorDefault : colorActive);

        final boolean suppressXpAssignment = PreferenceAccess.suppressXpAssignment();
        suppressXpAssignmentValue.setText(suppressXpAssignment ? R.string.setting_true : R.string.setting_false);
        suppressXpAssignmentValue.setTextColor(suppressXpAssignment ? colorActive : colorDefault);

        // The clear-session row is hidden while the meta cookies feature flag is on.
        boolean sessionSettingVisible = !KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Meta_Cookies_Endpoint();
        sessionRow.setVisibility(sessionSettingVisible ? View.VISIBLE : View.GONE);

        boolean isDebugBuild = applicationSettings.isDebugBuild();
        // The i18n row is hidden outside debug builds, but its value is still refreshed.
        i18nDebugRow.setVisibility(isDebugBuild ? View.VISIBLE : View.GONE);
        final boolean isI18nDebugEnabled = PreferenceAccess.isLocalizationDebugEnabled();
        i18nDebugValue.setText(isI18nDebugEnabled ? R.string.setting_enabled : R.string.setting_disabled);
        i18nDebugValue.setTextColor(isI18nDebugEnabled ? colorActive : colorDefault);
    }

    /**
     * Runs the action only while admin mode is on. Otherwise it reports a PreferenceStateException
     * through CrashReporter and finishes the activity without running the action.
     */
    public void doIfAdmin(PendingAction pendingAction) {
        if (applicationSettings.isAdminMode()) {
            pendingAction.call();
        } else {
            CrashReporter.crashlyticsNoContext(new PreferenceStateException("admin mode option clicked by non-admin user"));
            finish();
        }
    }

    /**
     * Stores the chosen QA cluster through the servers repository, then repaints so the row's
     * value and highlight follow.
     */
    public void onClusterBindingSelected(ClusterBinding binding) {
        KoinJavaComponent.<ServersRepository>get(ServersRepository.class).updateQACluster(binding);
        updateUi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated and the views bound before listeners are assigned. The
        // colors are read here so they are ready when onResume calls updateUi.
        setContentView(R.layout.adminmode_activity);
        findViews();
        assignListeners();
        colorActive = ContextCompat.getColor(this, R.color.text_blue);
        colorDefault = ContextCompat.getColor(this, R.color.text_darkgray);
    }

    public void onDebugResultsFilterSelected(DebugResultsFilter selectedFilter) {
        // Stores the selected filter as given and repaints; this path does not check debug mode
        // itself.
        AppPreferences.getInstance().setDebugResultsFilter(selectedFilter);
        updateUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so if admin mode was lost while the
        // screen was away it closes on return. Otherwise all values are repainted to pick up
        // changes made in screens launched from here.
        if (!applicationSettings.isAdminMode()) {
            CrashReporter.crashlyticsNoContext(new PreferenceStateException("admin mode screen displayed for non-admin user"));
            finish();
        } else {
            updateUi();
        }
    }
}
