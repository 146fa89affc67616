/*
 * Builds an ExploreDetailsViewModelX for a lazy delegate: invoke gets a ViewModelStoreOwner, picks
 * creation extras, takes the fragment's Koin scope and lets resolveViewModel return the instance
 * held in that store or create one.
 */
package com.pelratra.android.explore

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.pelratra.android.explore.details.ExploreDetailsViewModelX
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the activity-scoped view model through Koin. */
class ExploreMapFragmentViewModelX(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: ParametersDefinition?
) : Lambda<ViewModel>(0), Function0<ViewModel> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // The owner is requested on every call, so the producer alone decides which store, and so
        // which lifetime, the model gets.
        val owner = ownerProducer.invoke()
        val viewModelStore = owner.viewModelStore
        // Falls back to the owner's default extras, then to the fragment's
        val extras = extrasProducer?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        // The Koin scope is taken from the fragment even when the store belongs to another owner.
        val scope = fragment.getKoinScope()
        return resolveViewModel(ExploreDetailsViewModelX::class, viewModelStore, extras = extras, qualifier = qualifier, scope = scope, parameters = parameters)
    }
}
