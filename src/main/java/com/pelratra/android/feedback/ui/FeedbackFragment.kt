/*
 * Binds the feedback layout to the ViewModel it shares with the activity, then turns that model's
 * command LiveData into toasts and dialogs. The binding exists only between onCreateView and
 * onDestroyView. Every observer uses viewLifecycleOwner, so no callback runs after the view is
 * destroyed.
 */
package com.pelratra.android.feedback.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.feedback.databinding.FeedbackDataBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class FeedbackFragment : BaseFragment() {

    private var _feedbackDataBinding: FeedbackDataBinding? = null
    /**
     * This getter throws if it is called outside the view lifecycle, when the backing field is
     * null.
     */
    private val feedbackDataBinding get() = _feedbackDataBinding!!

    private val feedbackViewModel: FeedbackViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _feedbackDataBinding = FeedbackDataBinding.inflate(inflater, container, false)
        return feedbackDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _feedbackDataBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound LiveData in the layout updates only when a lifecycle owner is set.
        feedbackDataBinding.lifecycleOwner = viewLifecycleOwner
        feedbackDataBinding.model = feedbackViewModel
        // The fragment's userEmail is handed to the model here, before any submission.
        feedbackViewModel.userEmail = userEmail

        feedbackViewModel.validationFailedCommand.observe(viewLifecycleOwner) {
            // The payload is used as a string resource id, and a null value would throw.
            Toast.makeText(requireActivity(), getString(it!!), Toast.LENGTH_SHORT).show()
        }

        feedbackViewModel.feedbackSubmittedCommand.observe(viewLifecycleOwner) {
            // The sent dialog appears only through doIfOnline.
            doIfOnline {
                FeedbackSentDialog().show(childFragmentManager)
            }
        }

        feedbackViewModel.sendFeedbackCompleteCommand.observe(viewLifecycleOwner) {
            // Nothing is queued when the activity is finishing; otherwise the tracking call and
            // the dialog run together through addPendingAction.
            if (!requireActivity().isFinishing) {
                addPendingAction {
                    feedbackViewModel.trackFeedbackSubmitted()
                    FeedbackCompleteDialog.show(childFragmentManager)
                }
            }
        }

        feedbackViewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }

        feedbackViewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog()
        }
    }
}
