/*
 * Shows the help-and-feedback screen and turns its view model's two one-shot commands into
 * navigation. The layout is inflated with data binding and bound to HelpViewModel. The activity
 * then observes the view model's commands. Contact support opens the selected server's support URL
 * in a browser. Send feedback opens FeedbackActivity in debug mode and shows a prompt dialog
 * otherwise.
 */
package com.pelratra.android.profile.help

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.device.BrowserUtils
import com.pelratra.android.feedback.UserExperiencePromptDialog
import com.pelratra.android.setting.feedback.FeedbackActivity
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class HelpAndFeedbackActivity : BaseActivity() {

    val viewModel: HelpViewModel by viewModel()

    private val contactSupportLinkObserver = Observer<Unit> {
        // The URL is read from the currently selected server at the moment of the click, so
        // switching servers between clicks changes which link opens.
        val url = KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.legalConfig.contactSupportUrl
        BrowserUtils.openUrl(url, this)
    }

    private val sendFeedbackLinkObserver = Observer<Unit> {
        if (applicationSettings.isDebugMode) {
            val intent = Intent(this@HelpAndFeedbackActivity, FeedbackActivity::class.java)
            startActivity(intent)
        } else {
            UserExperiencePromptDialog.showAllowingStateLoss(supportFragmentManager)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // attachToParent is false, so the root is added to the window only by setContentView
        // below.
        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.help_and_feedback_activity,
                findViewById<LinearLayout>(com.pelratra.android.R.id.container), false)
        // binding variable id for the view model
        binding.setVariable(101, viewModel)
        setContentView(binding.root)

        // The activity is the lifecycle owner, so these observers stop receiving events once it is
        // destroyed.
        viewModel.contactSupportCommand.observe(this, contactSupportLinkObserver)
        viewModel.sendFeedbackCommand.observe(this, sendFeedbackLinkObserver)
    }
}
