/*
 * Hosts the phone-number entry screen. Callers launch it through createIntent, and its fragment
 * reads the number and mode back through the getters to build its view model. Deletion requests
 * are relayed to that fragment.
 */
package com.pelratra.android.login.magiclink.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.swoodoo.R

class EnterPhoneNumberActivity : BaseActivity() {

    companion object {

        /**
         * Public because both fragments also use this key for the number in the result intent
         * returned to the caller.
         */
        const val EXTRA_PHONE_NUMBER = "EnterPhoneNumberActivity.EXTRA_PHONE_NUMBER"
        private const val EXTRA_EDIT_TYPE = "EnterPhoneNumberActivity.EXTRA_EDIT_TYPE"

        @JvmStatic
        fun createIntent(context: Context, phoneNumber: String?, editType: AccountPhoneNumberEditType): Intent {
            return Intent(context, EnterPhoneNumberActivity::class.java).apply {
                putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
                putExtra(EXTRA_EDIT_TYPE, editType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_phone_number_activity)
    }

    fun getPhoneNumber(): String? {
        return intent.extras?.getString(EXTRA_PHONE_NUMBER)
    }

    /**
     * Throws if the activity was started without extras or without a mode, so launches must go
     * through createIntent.
     */
    fun getEditType(): AccountPhoneNumberEditType {
        return intent.extras!!.getSerializable(EXTRA_EDIT_TYPE) as AccountPhoneNumberEditType
    }

    fun onPhoneDeletionRequested() {
        val fragment = supportFragmentManager.findFragmentById(R.id.enterPhoneNumberFragment) as EnterPhoneNumberFragment
        fragment.onPhoneDeletionRequested()
    }
}
