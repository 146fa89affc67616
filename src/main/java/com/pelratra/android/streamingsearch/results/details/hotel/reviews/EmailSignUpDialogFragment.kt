/*
 * Shows a confirmation dialog after an email sign-up, with a title and message supplied through
 * show(). show() puts both strings into the fragment arguments and shows the fragment under a
 * fixed tag. onCreateView reads them back, fills the layout, removes the window frame and makes
 * the close button dismiss the dialog. Because the strings travel in the arguments rather than in
 * fields, they are read again each time the view is recreated.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.reviews

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.databinding.KayakHotelEmailSignupConfirmationDialogBinding
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularSignUpConfirmation
import com.pelratra.android.swoodoo.R

class EmailSignUpDialogFragment : DialogFragment() {

    companion object {

        private const val TAG = "EmailSignUpDialogFragment.TAG"
        private const val KEY_SIGN_UP_TITLE = "EmailSignUpDialog.KEY_SIGN_UP_TITLE"
        private const val KEY_SIGN_UP_MESSAGE = "EmailSignUpDialog.KEY_SIGN_UP_MESSAGE"


        /**
         * The expression's value comes from the inner show call, because run returns its block's
         * result, so callers do not get the fragment back.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, signUpConfirmation: HotelModularSignUpConfirmation) = EmailSignUpDialogFragment().apply {
            val bundle = Bundle().apply {
                putString(KEY_SIGN_UP_TITLE, signUpConfirmation.title)
                putString(KEY_SIGN_UP_MESSAGE, signUpConfirmation.message)
            }
            arguments = bundle
        }.run { show(fragmentManager, TAG) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes how the dialog looks.
        setStyle(0, R.style.EmailSignUpConfirmationDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<KayakHotelEmailSignupConfirmationDialogBinding>(LayoutInflater.from(context), R.layout.kayak_hotel_email_signup_confirmation_dialog, null, false)
        // This throws if no arguments were set, so the fragment must be created through show().
        val bundle = requireArguments()
        binding.emailSignUpDialogTitle.text = bundle.getString(KEY_SIGN_UP_TITLE)
        binding.emailSignUpDialogMessage.text = bundle.getString(KEY_SIGN_UP_MESSAGE)
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        binding.close.setOnClickListener {
            dismiss()
        }

        return binding.root
    }
}
