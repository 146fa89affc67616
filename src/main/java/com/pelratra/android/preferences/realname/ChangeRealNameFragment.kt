/*
 * Shows the name form, which is bound to an activity-scoped ChangeRealNameViewModel, and reacts to
 * three LiveData events from it. onCreateView inflates the binding before onActivityCreated
 * fetches the view model, binds it and subscribes, so that order must hold. On an error event it
 * resets the flag, re-enables the save button and shows a dialog. On success it copies both input
 * texts into a RESULT_OK intent and finishes the activity.
 */
package com.pelratra.android.preferences.realname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.pelratra.android.ResourceIds
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.ChangeRealNameBinding
import com.pelratra.android.swoodoo.R

class ChangeRealNameFragment : BaseFragment() {

    private lateinit var binding: ChangeRealNameBinding
    private lateinit var viewModel: ChangeRealNameViewModel

    /**
     * Reads the current text of both inputs from the fragment view, so the view must exist. Does
     * nothing when the fragment is detached from its activity.
     */
    private fun setResultAndFinish() {
        activity?.run {
            val intent = Intent()
            view!!.findViewById<TextInputEditText>(ResourceIds.ViewIds.firstNameInput).let {
                intent.putExtra(ChangeRealNameActivity.EXTRA_FIRST_NAME, it.text.toString())
            }
            view!!.findViewById<TextInputEditText>(ResourceIds.ViewIds.lastNameInput).let {
                intent.putExtra(ChangeRealNameActivity.EXTRA_LAST_NAME, it.text.toString())
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun showErrorDialog(messageId: Int) {
        activity?.run {
            AlertDialog.Builder(this)
                    .setTitle(R.string.NAME_CHANGE_ERROR_TITLE)
                    .setMessage(messageId)
                    .setPositiveButton(R.string.OK, null)
                    .show()
        }
    }

    private fun subscribeOnViewModelEventsUpdates() {
        viewModel.showExpectedErrorDialog.observe(this, Observer {
            // Resetting the value to (false, 0) first stops the dialog from reappearing when
            // LiveData redelivers its last value to a new observer, for example after rotation.
            if (it?.first == true) {
                viewModel.showExpectedErrorDialog.value = Pair(false, 0)
                view!!.findViewById<Button>(ResourceIds.ViewIds.save).let {
                    it.isEnabled = true
                }
                showErrorDialog(it.second)
            }
        })

        viewModel.showUnexpectedErrorDialog.observe(this, Observer {
            if (it == true) {
                viewModel.showUnexpectedErrorDialog.value = false
                view!!.findViewById<Button>(ResourceIds.ViewIds.save).let {
                    it.isEnabled = true
                }
                showErrorDialog(R.string.UNEXPECTED_ERROR_BODY)
            }
        })

        viewModel.updateRealNameSuccess.observe(this, Observer {
            if (it == true) {
                setResultAndFinish()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity!!.let {
            // Scoped to the activity, so the same instance survives configuration changes and
            // keeps its pending event values.
            viewModel = ViewModelProviders.of(it).get(ChangeRealNameViewModel::class.java)
            // Lets binding expressions observe LiveData held by the view model.
            binding.lifecycleOwner = this
            // data binding variable id of the view model
            binding.setVariable(115, viewModel)
        }
        subscribeOnViewModelEventsUpdates()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.change_name_fragment, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
