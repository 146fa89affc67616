/*
 * Shows the feedback layout inside the navigation-drawer screen. It also exposes an optional
 * prefill text, read from an intent extra, which `FeedbackFragment` places in the comments field;
 * the prefill is null when the extra is absent.
 */
package com.pelratra.android.setting.feedback;

import android.os.Bundle;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;

public class FeedbackActivity extends NavigationDrawerActivity {
    public static final String EXTRA_FEEDBACK_PREFILL = "FeedbackActivity.EXTRA_FEEDBACK_PREFILL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
    }

    String getPrefill() {
        return getIntent().getStringExtra(EXTRA_FEEDBACK_PREFILL);
    }
}
