/*
 * Shows the real-name form and uses an activity-scoped view model, so the form state lives as long
 * as the activity. The binding is inflated in onCreateView, and the view model is attached and
 * observed in onActivityCreated, so that order must hold. Error events enable the save button and
 * show a dialog. The success event returns the names typed in the inputs to the caller and
 * finishes the activity.
 */
package com.pelratra.android.profile.account.realname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.ui.component.KayakTextInputLayout
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.ChangeNameFragmentBinding
import com.pelratra.android.swoodoo.R

class ChangeRealNameFragment : BaseFragment() {


    private lateinit var binding: ChangeNameFragmentBinding
    private lateinit var viewModel: ChangeRealNameViewModel


    /**
     * Reads the names from the input views rather than the view model, so the result matches the
     * visible text. Does nothing when the fragment is not attached to an activity.
     */
    private fun setResultAndFinish() {
        activity?.let {
            val intent = Intent().apply {
                putExtra(ChangeRealNameActivity.EXTRA_FIRST_NAME,
                    view!!.findViewById<KayakTextInputLayout>(ResourceIds.ViewIds.firstNameInput).text.toString())
                putExtra(ChangeRealNameActivity.EXTRA_LAST_NAME,
                    view!!.findViewById<KayakTextInputLayout>(ResourceIds.ViewIds.lastNameInput).text.toString())
            }

            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    private fun showErrorDialog(messageId: Int) {
        activity?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.NAME_CHANGE_ERROR_TITLE)
                .setMessage(messageId)
                .setPositiveButton(R.string.OK, null)
                .show()
        }
    }

    private fun subscribeOnViewModelEventsUpdates() {
        viewModel.showExpectedErrorDialog.observe(this) { params ->
            if (params != null && params.first) {
                // Resetting the event before showing the dialog stops the same error from
                // reappearing, because LiveData re-delivers its current value to a new observer,
                // for example after a configuration change.
                viewModel.showExpectedErrorDialog.setValue(Pair(false, 0))
                view!!.findViewById<Button>(ResourceIds.ViewIds.save).isEnabled = true
                showErrorDialog(params.second)
            }
        }
        viewModel.showUnexpectedErrorDialog.observe(this) { b ->
            if (b == true) {
                // Reset for the same reason as the expected-error event above.
                viewModel.showUnexpectedErrorDialog.setValue(false)
                view!!.findViewById<Button>(ResourceIds.ViewIds.save).isEnabled = true
                showErrorDialog(R.string.UNEXPECTED_ERROR_BODY)
            }
        }
        // The success flag is left true, but the activity finishes at once.
        viewModel.updateRealNameSuccess.observe(this) { b -> if (b == true) setResultAndFinish() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Activity scope means the instance outlives this fragment's view and is shared with
        // anything else in the activity asking for the same class.
        viewModel = ViewModelProviders.of(activity!!).get(ChangeRealNameViewModel::class.java)
        binding.run {
            lifecycleOwner = this@ChangeRealNameFragment
            // binds the view model to the layout's data binding variable
            setVariable(101, this@ChangeRealNameFragment.viewModel)
        }

        subscribeOnViewModelEventsUpdates()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept in a field so onActivityCreated can set its lifecycle owner and
        // variable later.
        binding = DataBindingUtil.inflate(inflater, R.layout.change_name_fragment, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
