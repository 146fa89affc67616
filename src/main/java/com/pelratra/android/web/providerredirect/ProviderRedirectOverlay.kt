/*
 * A ConstraintLayout that inflates the provider redirect layout into itself with data binding and
 * passes a view model to that binding. When the context resolves to the base provider web view
 * activity, that activity becomes the binding's lifecycle owner, so LiveData fields in the view
 * model can update the views.
 */
package com.pelratra.android.web.providerredirect

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.web.BaseProviderWebViewActivity

class ProviderRedirectOverlay @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout is added as this view's child.
     */
    private val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.provider_redirect_overlay, this, true)

    init {
        ContextUtils.castContextTo(context, BaseProviderWebViewActivity::class.java)?.let {
            binding.lifecycleOwner = it
        }
    }

    fun setViewModel(viewModel: ProviderRedirectViewModel) {
        // 101 is the generated binding id of the view model variable
        binding.setVariable(101, viewModel)
    }
}
