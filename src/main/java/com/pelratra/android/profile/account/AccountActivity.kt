/*
 * Shows the account settings screen from a data-bound layout and turns the view model's commands
 * into dialogs and snackbars. Each command is observed for the activity's lifecycle. The two
 * delete confirmations differ only in their message, and both call onDeleteAccountConfirmed when
 * accepted. The view model is refreshed on each resume and receives the results of the screens
 * opened from here.
 */
package com.pelratra.android.profile.account

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.databinding.ProfileAccountBindingBase
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The account settings screen: email, password, names, phone number, social connections, history,
 * data sharing and account deletion. The rows and their clicks live in AccountSettingsViewModel;
 * this screen shows its dialogs and hands it the results of the screens it opens.
 */
class AccountActivity : NavigationDrawerActivity() {

    private val viewModel: AccountSettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ProfileAccountBindingBase.inflate(layoutInflater, null, false)
        // Lets the bound views follow the view model's LiveData within the activity's lifecycle.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setContentView(binding.root)

        viewModel.showDeleteAccountConfirmationDialogCommand.observe(this, Observer {
            showDeleteConfirmationDialog(R.string.ACCOUNT_DELETE_ACCOUNT_DIALOG_MESSAGE)
        })
        // The anonymous-user variant: the same confirmation dialog with its own message, leading
        // to the same onDeleteAccountConfirmed call.
        viewModel.showDeleteLocalInfoConfirmationDialogCommand.observe(this, Observer {
            showDeleteConfirmationDialog(R.string.ACCOUNT_DELETE_ACCOUNT_DIALOG_MESSAGE_ANONYMOUS_USER)
        })
        viewModel.showDeleteAccountSuccessDialogCommand.observe(this, Observer {
            showMessageDialog(R.string.ACCOUNT_DELETE_ACCOUNT_SUCCESS_MESSAGE)
        })
        viewModel.showLocaleInfoDeletedSuccessDialogCommand.observe(this, Observer {
            showMessageDialog(R.string.ACCOUNT_LOCAL_INFO_DELETED_MESSAGE)
        })
        viewModel.showSnackbarCommand.observe(this, Observer { message ->
            Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
        })
        viewModel.showUnexpectedErrorDialogCommand.observe(this, Observer { showUnexpectedErrorDialog() })
        viewModel.showNoInternetDialogCommand.observe(this, Observer { showNoInternetDialog() })
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the return from screens opened here, not only on
        // creation.
        viewModel.updateUI()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Cancel just closes the dialog; only Delete passes the confirmation on to the view model.
     */
    private fun showDeleteConfirmationDialog(messageId: Int) {
        AlertDialogBuilder.Builder(this)
            .setMessage(messageId)
            .setNegativeButton(R.string.CANCEL, null)
            .setPositiveButton(R.string.DELETE) { _, _ -> viewModel.onDeleteAccountConfirmed() }
            .show()
    }

    private fun showMessageDialog(messageId: Int) {
        AlertDialogBuilder.Builder(this)
            .setMessage(messageId)
            .setPositiveButton(R.string.OK, null)
            .show()
    }
}
