/*
 * Hosts the confirmation-code step for a phone number passed in by createIntent. Both the Up
 * button and Back return to EnterPhoneNumberActivity with the same number and edit type, flagged
 * unverified. The result is forwarded so the original caller still receives it.
 */
package com.pelratra.android.login.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelratra.android.AppResources
import com.pelratra.android.common.view.BaseActivity
import keyboard.hideKeyboard

class PhoneConfirmationActivity : BaseActivity() {
    val phoneNumber: String
        get() {
            val extras = intent.extras!!
            // Both extras are required. createIntent always writes them, and a missing number
            // throws here.
            return extras.getString(EXTRA_PHONE_NUMBER)!!
        }
    val editType: AccountPhoneNumberEditType
        get() {
            val extras = intent.extras!!
            return extras.getSerializable(EXTRA_EDIT_TYPE) as AccountPhoneNumberEditType
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.phone_confirmation_activity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            openEnterPhoneNumberScreen()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        openEnterPhoneNumberScreen()
        // The entry screen is started first, and super then finishes this activity.
        super.onBackPressed()
    }

    private fun openEnterPhoneNumberScreen() {
        hideKeyboard(this)
        // Passing false makes the reopened entry screen report the number as unverified.
        // FORWARD_RESULT keeps the result going to whoever started this screen.
        startActivity(EnterPhoneNumberActivity.createIntent(this, phoneNumber, editType, false)
            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
    }

    companion object {
        private const val EXTRA_PHONE_NUMBER = "PhoneConfirmationActivity.EXTRA_PHONE_NUMBER"
        private const val EXTRA_EDIT_TYPE = "PhoneConfirmationActivity.EXTRA_EDIT_TYPE"
        @JvmStatic
        fun createIntent(context: Context, phoneNumber: String, editType: AccountPhoneNumberEditType): Intent {
            val intent = Intent(context, PhoneConfirmationActivity::class.java)
            intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            intent.putExtra(EXTRA_EDIT_TYPE, editType)
            return intent
        }
    }
}
