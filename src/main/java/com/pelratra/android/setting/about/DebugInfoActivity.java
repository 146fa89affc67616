/*
 * Shows diagnostic rows: device model and id, OS release, user id, session and cluster ids from
 * the cookie store, fixed branch, commit and build-time values, and server session data. Each row
 * is a DebugInfoLayout that opens a copy-to-clipboard dialog when tapped. onCreate inflates the
 * layout and fills the local rows at once; the session-data row is filled later, when the network
 * result arrives on the main thread. An action-bar item opens LogCatActivity.
 */
package com.pelratra.android.setting.about;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelratra.android.common.device.DeviceIdProvider;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.cookies.CookieStore2;
import com.pelratra.android.core.datetime.DateTimeUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.dialogs.CopyToClipboardDialog;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.util.Map;

/**
 * Activity for displaying information useful for debugging issues on a user's device.
 */
public class DebugInfoActivity extends NavigationDrawerActivity {

    /**
     * Resolved from Koin when the activity object is constructed.
     */
    private final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    private void fetchSessionData() {
        // The request runs on the io scheduler and the map is delivered on main, where views may
        // be touched. A failure is only logged, leaving the row as the layout defined it.
        new SessionDataService().getSessionData()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        map -> onSessionData(map),
                        RxUtils.rx3LogExceptions()
                );
    }

    private void onSessionData(Map<String, String> map) {
        // Builds one "key: value" line per entry, in the map's iteration order. For example, {a=1,
        // b=2} becomes "a: 1\nb: 2\n", and DebugInfoLayout's trim drops the final newline; an
        // empty map shows an empty value.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        setValueText(R.id.sessionDataLayout, sb.toString());
    }

    private void setApiVersion() {
        setValueText(R.id.apiVersionLayout, Build.VERSION.RELEASE);
    }

    /**
     * Branch name, commit hash and build time are fixed literals in this class, not read at run
     * time.
     */
    private void setBranchName() {
        setValueText(R.id.branchNameLayout, "release/android127");
    }

    private void setBuildDate() {
        final String pattern = getString(R.string.DEBUG_INFO_BUILD_DATE_FORMAT);
        // DateTimeUtils turns the epoch milliseconds into a LocalDateTime, which is then formatted
        // with the pattern from string resources.
        final LocalDateTime buildDate = DateTimeUtils.ofMillis(1617933546823L);
        final String formattedBuildDate = DateTimeFormatter.ofPattern(pattern).format(buildDate);
        setValueText(R.id.buildDateLayout, formattedBuildDate);
    }

    private void setCluster() {
        CookieStore2 cookieManager = CookieStore2.getInstance();
        final String clusterId = cookieManager.getClusterId();
        setValueText(R.id.clusterLayout, clusterId);
    }

    private void setCommitHash() {
        setValueText(R.id.commitHashLayout, "3aa0e4b");
    }

    private void setDeviceId() {
        setValueText(R.id.deviceIdLayout, DeviceIdProvider.getDeviceID());
    }

    private void setDeviceModel() {
        setValueText(R.id.deviceModelLayout, Build.MODEL);
    }

    private void setSessionId() {
        CookieStore2 cookieManager = CookieStore2.getInstance();
        String sessionId = cookieManager.getSessionId();
        setValueText(R.id.sessionIdLayout, sessionId);
    }

    private void setUserId() {
        LoginController loginController = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class);
        User user = loginController.getCurrentUser();
        // A missing user and a blank user id both show "not logged in".
        if (user != null && StringUtils.hasText(user.getUserId())) {
            setValueText(R.id.userIdLayout, user.getUserId());
        } else {
            setValueText(R.id.userIdLayout, "not logged in");
        }
    }

    /**
     * Needs setContentView to have run and viewId to name a DebugInfoLayout. The listener captures
     * the untrimmed value, so the dialog copies the full string even though the row shows it
     * trimmed.
     */
    private void setValueText(int viewId, String value) {
        DebugInfoLayout debugInfoLayout = findViewById(viewId);
        debugInfoLayout.setValueText(value);
        debugInfoLayout.setOnClickListener(view -> showCopyDialog(value, view));
    }

    private void showCopyDialog(String value, View view) {
        final CopyToClipboardDialog dialog = CopyToClipboardDialog.withText(value);
        dialog.show(getSupportFragmentManager(), "CopyToClipboardDialog.TAG");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.debug_info_activity);

        setDeviceModel();
        setDeviceId();
        setApiVersion();
        setUserId();
        setSessionId();
        setCluster();
        setBranchName();
        setCommitHash();
        setBuildDate();
        fetchSessionData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_debuginfo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the logcat item is handled here; any other item goes to the base class.
        if (item.getItemId() == R.id.actionbar_debuginfo_logcat) {
            LogCatActivity.launch(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
