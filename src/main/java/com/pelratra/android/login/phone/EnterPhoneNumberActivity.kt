/*
 * Hosts the phone-number entry screen and carries its inputs. createIntent packs the number, edit
 * type and verified flag as extras, and the three getters read them back for
 * EnterPhoneNumberFragment, which builds its view model from them. Deletion requests that reach
 * the activity are passed on to the fragment found in the layout.
 */
package com.pelratra.android.login.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.AppResources
import com.pelratra.android.common.view.BaseActivity

class EnterPhoneNumberActivity : BaseActivity() {

    val editType: AccountPhoneNumberEditType
        get() {
            // Requires extras holding an AccountPhoneNumberEditType under EXTRA_EDIT_TYPE, and
            // createIntent always supplies one.
            val extras = intent.extras!!
            return extras.getSerializable(EXTRA_EDIT_TYPE) as AccountPhoneNumberEditType
        }

    val phoneNumber: String?
        get() {
            val extras = intent.extras
            return extras?.getString(EXTRA_PHONE_NUMBER)
        }

    // Treated as verified unless the intent says otherwise
    val isVerified: Boolean
        get() {
            val intent = intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    // If extras exist but lack this key, getBoolean yields false, so the true
                    // fallback applies only when the intent or its extras are absent.
                    return extras.getBoolean(EXTRA_PHONE_NUMBER_VERIFIED)
                }
            }
            return true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources.LayoutIds.enter_phone_number_activity)
    }

    fun onPhoneDeletionRequested() {
        // The layout must contain an EnterPhoneNumberFragment with this id, or the cast throws.
        val fragment = supportFragmentManager.findFragmentById(AppResources.ViewIds.enterPhoneNumberFragment) as EnterPhoneNumberFragment
        fragment.onPhoneDeletionRequested()
    }

    companion object {
        private const val EXTRA_PHONE_NUMBER_VERIFIED = "EnterPhoneNumberActivity.EXTRA_PHONE_NUMBER_VERIFIED"
        const val EXTRA_PHONE_NUMBER = "EnterPhoneNumberActivity.EXTRA_PHONE_NUMBER"
        const val EXTRA_EDIT_TYPE = "EnterPhoneNumberActivity.EXTRA_EDIT_TYPE"
        @JvmStatic
        fun createIntent(context: Context, phoneNumber: String?, editType: AccountPhoneNumberEditType, isVerified: Boolean = true): Intent {
            val intent = Intent(context, EnterPhoneNumberActivity::class.java)
            intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            intent.putExtra(EXTRA_EDIT_TYPE, editType)
            intent.putExtra(EXTRA_PHONE_NUMBER_VERIFIED, isVerified)
            return intent
        }
    }
}
