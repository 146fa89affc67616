package com.pelratra.android.account.alerts;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.swoodoo.R;

/**
 * Custom View that encapsulates separate pieces of user-visible data and user-fired events.
 * The Custom View is composed of three logical components:
 * <ul>
 * <li>The Alert Subscription Type</li>
 * <li>The Alert Title</li>
 * <li>The Alert Subtitle</li>
 * </ul>
 * <p/>
 * The Subscription Type, Title and an optional Subtitle are read from the XML attributes. The Subtitle
 * can also be set programmatically.
 * <p/>
 * When the CheckBox's state changes, this layout informs the host {@link android.app.Activity}
 * that an Account Alert subscription has been updated.
 */
public class AccountAlertsAlertLayout extends LinearLayout {

    /**
     * The Subscription Type of this alert, read from the XML attributes.
     */
    @NonNull private final SubscriptionType subscriptionType;

    @NonNull private final CompoundButton alertSwitch;
    @NonNull private final TextView alertSubtitle;

    /**
     * The layout must define a subscription type attribute; the constructor fails without one.
     */
    public AccountAlertsAlertLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Row layout is fixed here, so XML usages only need to supply the custom attributes.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attaching to this view adds the inflated children directly, which the findViewById calls
        // below rely on.
        LayoutInflater.from(context).inflate(R.layout.account_alerts_alert, this, true);

        // Retrieve custom attributes from XML.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AccountAlertsAlertLayout);
        String subscriptionTitle = attributes.getString(R.styleable.AccountAlertsAlertLayout_alertSubscriptionTitle);
        String subscriptionSubtitle = attributes.getString(R.styleable.AccountAlertsAlertLayout_alertSubscriptionSubtitle);
        // -1 marks an absent size attribute so the title keeps the size from the inflated layout.
        int titleTextSize = attributes.getDimensionPixelSize(R.styleable.AccountAlertsAlertLayout_alertSubscriptionTitleTextSize, -1);
        String subscriptionTypeStr = attributes.getString(R.styleable.AccountAlertsAlertLayout_alertSubscriptionType);
        // Every read has to happen before recycle; the TypedArray must not be touched afterwards.
        attributes.recycle();

        // Set private variables and initialize layout components.
        subscriptionType = SubscriptionType.valueOf(subscriptionTypeStr);
        TextView alertTitle = findViewById(R.id.alertTitle);
        alertTitle.setText(subscriptionTitle);

        if (titleTextSize != -1) {
            // getDimensionPixelSize already converted the value to pixels, so PX avoids scaling it
            // a second time.
            alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        alertSubtitle = findViewById(R.id.alertSubtitle);
        // A missing subtitle attribute gives null, which hides the subtitle view.
        setSubtitleText(subscriptionSubtitle);

        alertSwitch = findViewById(R.id.alertSwitch);
        alertSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchCheckedChange(buttonView, isChecked));

        // Set listener to toggle alert when List Item is clicked rather than just the CheckBox.
        setOnClickListener(this::toggleAlert);
    }

    /**
     * Called when the enclosing LinearLayout is clicked.
     * Toggles the state of the CheckBox that's surrounded by said LinearLayout.
     */
    private void toggleAlert(@SuppressWarnings("UnusedParameters") View unused) {
        // toggle fires the checked-change listener, so a row click notifies the host just like a
        // tap on the switch.
        alertSwitch.toggle();
    }

    /**
     * Called when the CheckBox alertSwitch is toggled.
     * Informs the host Activity that the subscription of this alert has changed.
     *
     * @param unused - Instance of the view that was triggered (alertSwitch).
     */
    private void onSwitchCheckedChange(@SuppressWarnings("UnusedParameters") CompoundButton unused, boolean isChecked) {
        Context context = getContext();
        // The hosting context must implement AccountAlertsListener to receive changes.
        AccountAlertsListener listener = ContextUtils.castContextTo(context, AccountAlertsListener.class);
        listener.onAccountAlertSubscriptionChanged(this, isChecked);
    }

    @Nullable
    public SubscriptionType getSubscriptionType() {
        return subscriptionType;
    }

    @NonNull
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only the switch's checked state is saved beyond the superclass state.
        return new SavedState(superState, this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            // Restoring goes through setCheckedNoSideEffects, so a restored state is not reported
            // to the host as a user change.
            setCheckedNoSideEffects(savedState.checked);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * The listener is detached while setting the state, so programmatic changes do not reach the
     * host; it is then reattached so later user taps still report.
     */
    public void setCheckedNoSideEffects(boolean checked) {
        alertSwitch.setOnCheckedChangeListener(null);
        alertSwitch.setChecked(checked);
        alertSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchCheckedChange(buttonView, isChecked));
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // The switch receives taps directly, so it must follow the row's clickability or it could
        // still be toggled when the row is disabled.
        alertSwitch.setClickable(clickable);
    }

    /**
     * Determines if the textView used to display an alert subtitle should be displayed.
     *
     * @param subtitle - The String to be displayed. If null, hide the TextView.
     *                 If non-null, update the TextView's text and show the TextView.
     */
    public void setSubtitleText(@Nullable String subtitle) {
        if (subtitle != null) {
            alertSubtitle.setText(subtitle);
            alertSubtitle.setVisibility(VISIBLE);
        } else {
            alertSubtitle.setVisibility(GONE);
        }
    }

    private static class SavedState extends BaseSavedState {
        @NonNull
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @NonNull
            @Override
            public SavedState createFromParcel(@NonNull Parcel source) {
                return new SavedState(source);
            }

            @NonNull
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private final boolean checked;

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Write order (superclass state first, then checked) must match the read order in
            // SavedState(Parcel).
            super.writeToParcel(dest, flags);
            ParcelUtils.writeBoolean(dest, checked);
        }

        private SavedState(@NonNull Parcelable superState, @NonNull AccountAlertsAlertLayout accountAlertsAlertLayout) {
            super(superState);
            checked = accountAlertsAlertLayout.alertSwitch.isChecked();
        }

        private SavedState(@NonNull Parcel src) {
            super(src);
            checked = ParcelUtils.readBoolean(src);
        }
    }
}
