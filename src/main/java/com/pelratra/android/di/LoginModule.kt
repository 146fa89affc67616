/*
 * Registers the login and sign-up dependencies with Koin: two app-wide singletons and a set of
 * view model definitions. Each view model receives its screen-specific values as injection
 * parameters, destructured positionally in the order the caller passes them, while every other
 * constructor argument is resolved from the container by type with get().
 */
package com.pelratra.android.di

import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.login.magiclink.confirmation.MagicLinkConfirmationViewModel
import com.pelratra.android.login.magiclink.email.MagicLinkEmailViewModel
import com.pelratra.android.login.magiclink.password.PasswordViewModel
import com.pelratra.android.login.magiclink.password.ResetPasswordConfirmationViewModel
import com.pelratra.android.login.magiclink.password.ResetPasswordSource
import com.pelratra.android.login.magiclink.password.ResetPasswordViewModel
import com.pelratra.android.login.magiclink.phone.AccountPhoneNumberEditType
import com.pelratra.android.login.magiclink.phone.ConfirmationCodeViewModel
import com.pelratra.android.login.magiclink.phone.PhoneNumberViewModel
import com.pelratra.android.login.magiclink.register.RegisterViewModel
import com.pelratra.android.login.magiclinkstorage.MagicLinkStorage
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object LoginModule {
    /**
     * Exposed as a plain static field so Java code can read LoginModule.loginModule without a
     * getter.
     */
    @JvmField
    val loginModule: Module = module {
        // One instance is created and kept for the container's lifetime.
        single { MagicLinkStorage(get()) }
        // Registered under the interface type, so requests for LoginChallengeLauncher resolve to
        // this one shared instance.
        single<LoginChallengeLauncher> { LoginSignupChallengeLauncher(get()) }
        viewModel { (email: String, loginMessage: String, vestigoActivityInfo: VestigoActivityInfo) ->
            MagicLinkEmailViewModel(get(), email, loginMessage, get(), get(), get(), vestigoActivityInfo)
        }
        viewModel { (email: String) ->
            PasswordViewModel(get(), get(), get(), email, get())
        }
        viewModel { (email: String) ->
            ResetPasswordViewModel(get(), email, get(), get(), get(), get())
        }
        viewModel { (source: ResetPasswordSource) ->
            ResetPasswordConfirmationViewModel(get(), source, get())
        }
        // Parameters are matched by position, so callers must pass the phone number before the
        // edit type.
        viewModel { (phoneNumber: String, editType: AccountPhoneNumberEditType) ->
            PhoneNumberViewModel(get(), phoneNumber, editType, get(), get(), get(), get())
        }
        viewModel { (phoneNumber: String, editType: AccountPhoneNumberEditType) ->
            ConfirmationCodeViewModel(get(), phoneNumber, editType, get(), get(), get())
        }
        viewModel { (email: String, vestigoActivityInfo: VestigoActivityInfo) ->
            RegisterViewModel(get(), get(), get(), get(), get(), email, get(), vestigoActivityInfo, get())
        }
        // Both flags are Boolean, so swapping them at the call site would still resolve but hand
        // the constructor the wrong values.
        viewModel { (email: String, token: String, firstFlag: Boolean, secondFlag: Boolean, vestigoActivityInfo: VestigoActivityInfo) ->
            MagicLinkConfirmationViewModel(get(), firstFlag, get(), get(), get(), get(), get(), email, token, get(), vestigoActivityInfo, secondFlag)
        }
    }
}
