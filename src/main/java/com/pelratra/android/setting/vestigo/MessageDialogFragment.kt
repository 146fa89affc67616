/*
 * Shows a message in an AlertDialog whose content view is inflated from a layout, with the text
 * carried in the fragment's arguments. showDialog stores the message in a Bundle under
 * KEY_MESSAGE_BODY, and onCreateDialog reads it back. Because the text lives in the arguments, it
 * is still there if the framework recreates the fragment.
 */
package com.pelratra.android.setting.vestigo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.swoodoo.R

class MessageDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val body = requireArguments().getString(KEY_MESSAGE_BODY)

        val builder = AlertDialog.Builder(requireActivity())
        // The view is inflated without a parent because the dialog supplies its own container once
        // setView is called.
        val logText = LayoutInflater.from(requireContext())
            .inflate(R.layout.debug_vestigo_production_popup, null, false)
            .also {
                it.findViewById<TextView>(R.id.message).text = body
            }
        return builder.setView(logText)
            .create()
    }

    companion object {

        private const val TAG = "MessageDialog.TAG"
        private const val KEY_MESSAGE_BODY = "MessageDialog.KEY_MESSAGE_BODY"


        /**
         * Show the dialog with the given message.
         */
        fun showDialog(context: Context, message: String) {
            try {
                // The dialog is shown only when the context resolves to a FragmentActivity.
                // Otherwise nothing happens, and an IllegalArgumentException is swallowed.
                val activity = ContextUtils.castContextTo(context, FragmentActivity::class.java)
                if (activity != null) {
                    val bundle = Bundle()
                    bundle.putString(KEY_MESSAGE_BODY, message)

                    val dialog = MessageDialogFragment()
                    dialog.arguments = bundle
                    dialog.show(activity.supportFragmentManager, TAG)
                }
            } catch (ignored: IllegalArgumentException) {
            }
        }
    }
}
