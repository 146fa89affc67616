/*
 * Shows an alert dialog asking the user to allow push notifications, with its layout bound to
 * PushAuthorizationViewModel. show() stores the title and subtitle as fragment arguments.
 * onCreateDialog reads them back and passes them to the view model with two callbacks that both
 * close the dialog. Both button paths in the view model end in dismissAllowingStateLoss, which
 * reaches onDismiss. There the host activity is told no prompt is showing, and the view model
 * decides whether to track a dismissal.
 */
package com.pelratra.android.preferences.pushauthorization

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.swoodoo.BR
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PushAuthorizationFragment : DialogFragment() {

    private lateinit var binding: ViewDataBinding

    private val viewModel: PushAuthorizationViewModel by viewModel()

    companion object {
        private const val KEY_TITLE = "com.pelratra.android.preferences.pushauthorization.KEY_TITLE"
        private const val KEY_SUBTITLE = "com.pelratra.android.preferences.pushauthorization.KEY_SUBTITLE"
        private const val TAG = "com.pelratra.android.preferences.pushauthorization.PushAuthorizationFragment"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, title: String, subtitle: String) {
            val fragment = PushAuthorizationFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_SUBTITLE, subtitle)
            }
            fragment.show(fragmentManager, TAG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.push_authorization_fragment, null, false)

        // Arguments and both keys must be present, so an instance not created through show()
        // throws here.
        viewModel.init(
                arguments!!.getString(KEY_TITLE)!!,
                arguments!!.getString(KEY_SUBTITLE)!!,
                { dismissAllowingStateLoss() },
                { dismissAllowingStateLoss() })

        binding.setVariable(BR.model, viewModel)

        val builder = AlertDialog.Builder(requireContext())
        return builder.setView(binding.root)
                .setCancelable(false)
                .create()
    }

    /**
     * The cast requires the host activity to be a BaseActivity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (activity as BaseActivity).onNoUserPromptsShown()
        super.onDismiss(dialog)
        viewModel.onDismissed()
    }
}
