/*
 * Provides an editing screen for three app-version values held as LiveData in AppVersionStorage:
 * the minimum version code, the newest version code and the newest version name. The view model
 * keeps a text draft of each. The first stored value seeds an empty draft, and text watchers
 * overwrite the draft on every edit. After each change the save button is enabled if any draft
 * differs from storage. Saving posts only the changed values back to those LiveData and closes the
 * screen. A null or Integer.MIN_VALUE in storage counts as unset and shows as an empty field.
 */
package com.pelratra.android.preferences;

import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.pelratra.android.appupdate.AppVersionStorage;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.decoration.SimpleTextWatcher;
import com.pelratra.android.swoodoo.R;

public class VersionInfoActivity extends NavigationDrawerActivity {

    private VersionInfoViewModel model;

    private TextInputEditText minimumVersionCodeInput;
    private TextInputEditText currentVersionCodeInput;
    private TextInputEditText currentVersionNameInput;
    private View saveButton;

    /**
     * Keeps the drafts in a ViewModel scoped to the activity. The three stored LiveData are
     * AppVersionStorage's own objects, and saveChanges posts to them.
     */
    public static class VersionInfoViewModel extends AndroidViewModel {

        private final MutableLiveData<Integer> storedMinimumVersionCode;
        private final MutableLiveData<Integer> storedCurrentVersionCode;
        private final MutableLiveData<String> storedCurrentVersionName;

        private final MutableLiveData<Boolean> saveEnabled;

        /**
         * A null draft means not yet seeded from storage, while an empty string means the field is
         * blank; the seeding methods rely on this difference.
         */
        private String minimumVersionCode;
        private String currentVersionCode;
        private String currentVersionName;

        public VersionInfoViewModel(Application application) {
            super(application);

            final AppVersionStorage storage = AppVersionStorage.getInstance(application);
            storedMinimumVersionCode = storage.getMinimumVersionCodeLiveData();
            storedCurrentVersionCode = storage.getNewestVersionCodeLiveData();
            storedCurrentVersionName = storage.getNewestVersionNameLiveData();

            saveEnabled = new MutableLiveData<>();

            // Null drafts let the first observer callback fill each one from storage.
            minimumVersionCode = null;
            currentVersionCode = null;
            currentVersionName = null;
            // The button starts disabled until a check finds a draft that differs from storage.
            saveEnabled.setValue(false);
        }

        private TextWatcher getMinimumVersionCodeTextWatcher() {
            return new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every keystroke and also on the activity's seeding setText calls,
                    // replacing the draft and rechecking the save state.
                    minimumVersionCode = s.toString();

                    setupSaveEnabled();
                }
            };
        }

        private TextWatcher getCurrentVersionCodeTextWatcher() {
            return new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    currentVersionCode = s.toString();

                    setupSaveEnabled();
                }
            };
        }

        private TextWatcher getCurrentVersionNameTextWatcher() {
            return new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    currentVersionName = s.toString();

                    setupSaveEnabled();
                }
            };
        }

        /**
         * Seeds the draft only while it is null, so later storage emissions, including those
         * posted by saveChanges, never overwrite an edit. A stored 42 seeds "42", and a stored
         * null or MIN_VALUE seeds an empty string.
         */
        private void onMinimumVersionCodeUpdate(Integer minimumVersionCode) {
            if (this.minimumVersionCode == null) {
                this.minimumVersionCode = (minimumVersionCode != null && minimumVersionCode != Integer.MIN_VALUE) ?
                        minimumVersionCode.toString() : "";
            }
            setupSaveEnabled();
        }

        private void onCurrentVersionCodeUpdate(Integer currentVersionCode) {
            if (this.currentVersionCode == null) {
                this.currentVersionCode = (currentVersionCode != null && currentVersionCode != Integer.MIN_VALUE) ?
                        currentVersionCode.toString() : "";
            }
            setupSaveEnabled();
        }

        /**
         * The name has no sentinel value; only null seeds an empty string.
         */
        private void onCurrentVersionNameUpdate(String currentVersionName) {
            if (this.currentVersionName == null) {
                this.currentVersionName = (currentVersionName != null) ? currentVersionName : "";
            }
            setupSaveEnabled();
        }

        /**
         * Compares the draft with storage. With 42 stored, draft "42" is unchanged, while "43" or
         * "" is changed; with nothing stored, any non-empty draft is changed. An unparsable draft
         * such as "4x" is reported to Crashlytics on every check and compared as MIN_VALUE, which
         * never equals a set stored code, so it counts as changed.
         */
        private boolean isMinimumVersionCodeChanged() {
            final Integer currentMinimumVersionCode = storedMinimumVersionCode.getValue();
            if (currentMinimumVersionCode != null && currentMinimumVersionCode != Integer.MIN_VALUE) {
                if (minimumVersionCode != null && !minimumVersionCode.isEmpty()) {
                    int minimumVersionCodeInt = Integer.MIN_VALUE;
                    try {
                        minimumVersionCodeInt = Integer.parseInt(minimumVersionCode);
                    } catch (Exception e) {
                        CrashReporter.crashlytics(e);
                    }
                    return minimumVersionCodeInt != currentMinimumVersionCode;
                } else {
                    return true;
                }
            } else {
                return (minimumVersionCode != null && !minimumVersionCode.isEmpty());
            }
        }

        /**
         * Follows the same rules as the minimum-code check; the local variable shadows the draft
         * field, so the draft is read through this.
         */
        private boolean isCurrentVersionCodeChanged() {
            final Integer currentVersionCode = storedCurrentVersionCode.getValue();
            if (currentVersionCode != null && currentVersionCode != Integer.MIN_VALUE) {
                if (this.currentVersionCode != null && !this.currentVersionCode.isEmpty()) {
                    int currentVersionCodeInt = Integer.MIN_VALUE;
                    try {
                        currentVersionCodeInt = Integer.parseInt(this.currentVersionCode);
                    } catch (Exception e) {
                        CrashReporter.crashlytics(e);
                    }
                    return currentVersionCodeInt != currentVersionCode;
                } else {
                    return true;
                }
            } else {
                return (this.currentVersionCode != null && !this.currentVersionCode.isEmpty());
            }
        }

        /**
         * A stored null or empty name counts as unset. With "1.0" stored, draft "1.0" is unchanged
         * and "" is changed.
         */
        private boolean isCurrentVersionNameChanged() {
            final String currentVersionName = storedCurrentVersionName.getValue();
            if (currentVersionName != null && !currentVersionName.isEmpty()) {
                if (this.currentVersionName != null && !this.currentVersionName.isEmpty()) {
                    return !this.currentVersionName.equals(currentVersionName);
                } else {
                    return true;
                }
            } else {
                return (this.currentVersionName != null && !this.currentVersionName.isEmpty());
            }
        }

        /**
         * The checks short-circuit, so once the minimum code differs the other two drafts are not
         * parsed. postValue delivers later on the main thread, and several posts made before
         * delivery collapse to the last one.
         */
        private void setupSaveEnabled() {
            final boolean enabled =
                    isMinimumVersionCodeChanged() ||
                            isCurrentVersionCodeChanged() ||
                            isCurrentVersionNameChanged();
            saveEnabled.postValue(enabled);
        }

        /**
         * Writes only the fields that differ from storage. A blank draft posts null to clear the
         * value, and an unparsable code posts null after logging. These posts are asynchronous, so
         * they can land after the activity has finished.
         */
        private void saveChanges() {
            if (isMinimumVersionCodeChanged()) {
                if (minimumVersionCode != null && !minimumVersionCode.isEmpty()) {
                    Integer minimumVersionCode = null;
                    try {
                        minimumVersionCode = Integer.parseInt(this.minimumVersionCode);
                    } catch (Exception e) {
                        CrashReporter.crashlytics(e);
                    }
                    // This is the local parse result, which is null if parsing failed.
                    storedMinimumVersionCode.postValue(minimumVersionCode);
                } else {
                    storedMinimumVersionCode.postValue(null);
                }
            }

            if (isCurrentVersionCodeChanged()) {
                if (currentVersionCode != null && !currentVersionCode.isEmpty()) {
                    Integer currentVersionCode = null;
                    try {
                        currentVersionCode = Integer.parseInt(this.currentVersionCode);
                    } catch (Exception e) {
                        CrashReporter.crashlytics(e);
                    }
                    storedCurrentVersionCode.postValue(currentVersionCode);
                } else {
                    storedCurrentVersionCode.postValue(null);
                }
            }

            if (isCurrentVersionNameChanged()) {
                if (currentVersionName != null && !currentVersionName.isEmpty()) {
                    storedCurrentVersionName.postValue(currentVersionName);
                } else {
                    storedCurrentVersionName.postValue(null);
                }
            }
        }

    }

    /**
     * Views and the model must exist before observers and watchers attach. LiveData delivers only
     * once the activity is started, by which time the watchers are attached, so the seeding
     * setText calls also pass through them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inflate content view
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_info_activity);

        // setup view model
        model = ViewModelProviders.of(this).get(VersionInfoViewModel.class);

        // find views
        findViews();

        // setup observers
        setupObservers();

        // setup text watchers
        setupTextWatchers();

        // react to events
        saveButton.setOnClickListener(this::onSaveClicked);
    }

    private void findViews() {
        minimumVersionCodeInput = findViewById(R.id.minimumVersionCodeInput);
        currentVersionCodeInput = findViewById(R.id.currentVersionCodeInput);
        currentVersionNameInput = findViewById(R.id.currentVersionNameInput);
        saveButton = findViewById(R.id.saveButton);
    }

    /**
     * Each storage update reaches the model first, so the draft is seeded before setText copies it
     * into the field.
     */
    private void setupObservers() {
        model.storedMinimumVersionCode.observe(this, this::onMinimumVersionCodeUpdate);
        model.storedCurrentVersionCode.observe(this, this::onCurrentVersionCodeUpdate);
        model.storedCurrentVersionName.observe(this, this::onCurrentVersionNameUpdate);
        model.saveEnabled.observe(this, this::onSaveEnabledChange);
    }

    private void setupTextWatchers() {
        minimumVersionCodeInput.addTextChangedListener(model.getMinimumVersionCodeTextWatcher());
        currentVersionCodeInput.addTextChangedListener(model.getCurrentVersionCodeTextWatcher());
        currentVersionNameInput.addTextChangedListener(model.getCurrentVersionNameTextWatcher());
    }

    /**
     * setText writes the draft, not the stored value, so later emissions keep the user's text; the
     * watcher then stores the same text back into the draft.
     */
    private void onMinimumVersionCodeUpdate(Integer minimumVersionCode) {
        model.onMinimumVersionCodeUpdate(minimumVersionCode);
        minimumVersionCodeInput.setText(model.minimumVersionCode);
    }

    private void onCurrentVersionCodeUpdate(Integer currentVersionCode) {
        model.onCurrentVersionCodeUpdate(currentVersionCode);
        currentVersionCodeInput.setText(model.currentVersionCode);
    }

    private void onCurrentVersionNameUpdate(String currentVersionName) {
        model.onCurrentVersionNameUpdate(currentVersionName);
        currentVersionNameInput.setText(model.currentVersionName);
    }

    /**
     * A null value is ignored and leaves the button as it was.
     */
    private void onSaveEnabledChange(Boolean saveEnabled) {
        if (saveEnabled != null) {
            saveButton.setEnabled(saveEnabled);
        }
    }

    private void onSaveClicked(View view) {
        saveChanges();
    }

    /**
     * The screen closes right after the model posts its changes, without waiting for them to be
     * delivered.
     */
    private void saveChanges() {
        model.saveChanges();
        finish();
    }

}
