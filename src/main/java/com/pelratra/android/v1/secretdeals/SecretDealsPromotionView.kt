/*
 * A ConstraintLayout that inflates its data-bound layout into itself at construction and does
 * nothing more until it is given a view model. Once given one, it binds the model and observes the
 * model's create-account event. Each event opens the login and sign-up screen in sign-up mode,
 * passing page details taken from the host activity. The hosting drawer activity is the lifecycle
 * owner for both the binding and the observer, so if that lookup yields null, no observer is
 * attached.
 */
package com.pelratra.android.v1.secretdeals

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SecretDealsPromotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    private lateinit var viewModel: SecretDealsPromotionViewModel

    /**
     * Lazy, so the cast runs on first use rather than during construction.
     */
    private val activity by lazy { ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java) }
    private val vestigoActivityInfoExtractor: ActivityInfoExtractor by inject()

    /**
     * With attachToRoot set to true, the inflated views become children of this view as soon as it
     * is constructed.
     */
    private val binding: ViewDataBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.secret_deals_promotion_layout, this, true
    )

    private val createAccountButtonObserver = Observer<Unit> {
        // This requires the view's context to be an Activity itself, since the cast is direct.
        val activityInfo = vestigoActivityInfoExtractor.extractActivityInfo(context as Activity)
        context.startActivity(
            LoginSignupActivity.newIntent(
                context, LoginSignupVariant.SIGN_UP, activityInfo.verticalName, activityInfo.pageType, activityInfo.pageSubtype,
                activityInfo.uri
            )
        )
    }

    /**
     * A null argument is ignored, leaving any earlier model and binding in place.
     */
    fun setViewModel(secretDealsPromotionViewModel: SecretDealsPromotionViewModel?) {
        secretDealsPromotionViewModel?.let {
            viewModel = it
            setupBinding()
            setObservers()
        }
    }

    private fun setObservers() {
        activity?.let {
            viewModel.createAccountButtonLiveEvent.observe(it, createAccountButtonObserver)
        }
    }

    private fun setupBinding() {
        // 49 is the layout's binding variable id for the view model
        binding.setVariable(49, viewModel)
        // Without a lifecycle owner, the bound layout would not react to the model's LiveData
        // changes.
        binding.setLifecycleOwner(activity)
    }
}
