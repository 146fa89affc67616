/*
 * Hosts the code-confirmation screen for a number and mode passed through createIntent, which its
 * fragment reads back through the getters. Leaving by the back or up button reopens the
 * phone-entry screen with the same number and mode and hands its result target to that screen. The
 * caller therefore still receives the outcome once the entry screen finishes.
 */
package com.pelratra.android.login.magiclink.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.swoodoo.R

class PhoneConfirmationActivity : BaseActivity() {

    companion object {

        private const val EXTRA_PHONE_NUMBER = "PhoneConfirmationActivity.EXTRA_PHONE_NUMBER"
        private const val EXTRA_EDIT_TYPE = "PhoneConfirmationActivity.EXTRA_EDIT_TYPE"

        @JvmStatic
        fun createIntent(context: Context, phoneNumber: String, editType: AccountPhoneNumberEditType): Intent {
            return Intent(context, PhoneConfirmationActivity::class.java).apply {
                putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
                putExtra(EXTRA_EDIT_TYPE, editType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.phone_confirmation_activity)
    }

    /**
     * Both null assertions throw unless the activity was started with a non-null number via
     * createIntent.
     */
    fun getPhoneNumber(): String {
        return intent.extras!!.getString(EXTRA_PHONE_NUMBER)!!
    }

    fun getEditType(): AccountPhoneNumberEditType {
        return intent.extras!!.getSerializable(EXTRA_EDIT_TYPE) as AccountPhoneNumberEditType
    }

    /**
     * The entry screen is started first, so it takes over the forwarded result before super
     * handles the back press.
     */
    override fun onBackPressed() {
        openEnterPhoneNumberScreen()
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            openEnterPhoneNumberScreen()
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun openEnterPhoneNumberScreen() {
        hideKeyboard()
        startActivity(EnterPhoneNumberActivity.createIntent(this, getPhoneNumber(), getEditType())
            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
    }
}
