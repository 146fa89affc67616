/*
 * Shows the feedback layout and copies two intent extras into the activity-scoped
 * FeedbackViewModel: a comment prefill and a VestigoUserPromptData reference. Fragments obtained
 * through activityViewModel share that same model instance.
 */
package com.pelratra.android.feedback.ui

import android.os.Bundle
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.feedback.R
import com.pelratra.android.feedback.ui.userprompt.VestigoUserPromptData
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackActivity : BaseActivity() {

    private val feedbackViewModel: FeedbackViewModel by viewModel()

    override fun navigateUp() {
        super.navigateUp()
        // The close is tracked only after the base navigation has run.
        feedbackViewModel.trackFeedbackClosed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_activity)

        // A missing extra leaves this null.
        feedbackViewModel.userCommentPrefill = intent.getStringExtra(EXTRA_FEEDBACK_PREFILL)
        feedbackViewModel.vestigoData = intent.getParcelableExtra<VestigoUserPromptData>(EXTRA_VESTIGO_REFERENCE)
    }

    companion object {
        /**
         * Callers must put their extras under these exact keys.
         */
        const val EXTRA_VESTIGO_REFERENCE = "FeedbackActivity.EXTRA_VESTIGO_REFERENCE"
        const val EXTRA_FEEDBACK_PREFILL = "FeedbackActivity.EXTRA_FEEDBACK_PREFILL"
    }
}
