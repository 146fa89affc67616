/*
 * Shows the screen for editing the display name. It inflates a data-bound layout, gives it the
 * view model, and turns the view model's command events into an error dialog or closing the
 * screen. Making the activity the lifecycle owner lets the layout follow LiveData changes while
 * the screen is active.
 */
package com.pelratra.android.profile.account.displayname

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeDisplayNameActivity : NavigationDrawerActivity() {

    private val viewModel: ChangeDisplayNameViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            R.layout.change_display_name_activity,
            null,
            false).apply {
            lifecycleOwner = this@ChangeDisplayNameActivity
            // binds the view model to the layout's data binding variable
            setVariable(101, viewModel)
        }
        setContentView(binding.root)

        viewModel.showUnexpectedErrorDialogCommand.observe(this) {
            showUnexpectedErrorDialog()
        }

        // The view model fires this command only from the success callback of a save, so the
        // screen closes only after the repository update completes.
        viewModel.finishActivityCommand.observe(this) {
            finish()
        }

    }
}
