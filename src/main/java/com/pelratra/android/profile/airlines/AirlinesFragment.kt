/*
 * Shows an airlines profile screen from a data-bound layout whose view model belongs to the
 * hosting activity. onCreateView inflates the layout and keeps the binding, which
 * onActivityCreated then needs: it connects the view model, observes four view-model commands that
 * open a flight place picker or error dialogs, starts the view model's one-time load, and gives
 * three airline lists a wrapping row layout. Picker results come back through onActivityResult and
 * go straight to the view model.
 */
package com.pelratra.android.profile.airlines

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.dialogs.ExpectedErrorDialog
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.SmartyIntentBuilder
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import java.util.Collections
import java.util.WeakHashMap

class AirlinesFragment : BaseFragment() {
    private companion object {
        // View models that have already loaded their airlines, held weakly so they can be cleared.
        private val loadedViewModels: MutableSet<AirlinesProfileViewModel> =
            Collections.newSetFromMap(WeakHashMap<AirlinesProfileViewModel, Boolean>())
    }

    private lateinit var binding: ViewDataBinding
    /**
     * Fetched from the activity's scope, so a recreated fragment gets the same instance. NONE
     * skips locking, which assumes first access on the main thread, as in onActivityCreated.
     */
    private val viewModel: AirlinesProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<AirlinesProfileViewModel>()
    }
    /**
     * Opens a flight place picker that resolves current location at once and carries a tracking
     * bundle. The request code from resources returns in onActivityResult.
     */
    private val launchSelectHomeAirportPageObserver: Observer<Unit> = Observer {
        startActivityForResult(
            SmartyIntentBuilder(requireActivity())
                .setSmartyKind(SmartyKind.FLIGHT)
                .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setSmartyHint(R.string.EXPLORE_HORIZONTAL_FILTERS_DEPARTING_AIRPORT_OR_CITY)
                .setVestigoDataBundle(org.koin.java.KoinJavaComponent.get<AppBaseDeviceInfo>(AppBaseDeviceInfo::class.java)
                    .fromPreferedAirlines())
                .build(), resources.getInteger(R.integer.REQUEST_SMARTY_SOURCE))
    }
    private val noInternetDialogObserver: Observer<Unit> = Observer {
        showNoInternetDialog(true)
    }
    /**
     * The dialog is built on the hosting activity, which must be a BaseActivity, or the cast
     * throws.
     */
    private val unexpectedErrorDialogObserver: Observer<Unit> = Observer {
        UnexpectedErrorDialog.Builder(requireActivity() as BaseActivity)
            .setFinishActivityOnClose(true)
            .showWithPendingAction()
    }
    /**
     * The emitted Int is passed as the dialog's message.
     */
    private val showExpectedErrorDialogObserver: Observer<Int> = Observer { integer ->
        integer.let {
            ExpectedErrorDialog.withMessage(it)
                .show(requireActivity().supportFragmentManager, "ExpectedErrorDialog.TAG")
        }
    }

    /**
     * Each list needs its own manager, since one RecyclerView layout manager cannot be attached to
     * two lists. ROW with WRAP lays items left to right and starts a new line when one fills.
     */
    private fun createLayoutManager(): FlexboxLayoutManager {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        return layoutManager
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Lets LiveData used in the layout update the views and stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // 101 is the binding variable id that receives the view model
        binding.setVariable(101, viewModel)
        // Tied to the view lifecycle so observers are removed in onDestroyView and a new view does
        // not register them twice.
        viewModel.launchSelectHomeAirportPageCommand.observe(viewLifecycleOwner, launchSelectHomeAirportPageObserver)
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, unexpectedErrorDialogObserver)
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, noInternetDialogObserver)
        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner, showExpectedErrorDialogObserver)
        // Runs once per view model, so a recreated fragment does not call updateUI
        // again, while a view model created after process death still loads.
        if (loadedViewModels.add(viewModel)) {
            viewModel.updateUI()
        }

        // The non-null assertion holds here because onCreateView has already returned the binding
        // root.
        val preferredAirlinesFlexBoxRV =
            view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.preferredAirlines)
        preferredAirlinesFlexBoxRV.layoutManager = createLayoutManager()

        val suggestedAirlinesFlexBoxRV = view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.suggestedAirlines)
        suggestedAirlinesFlexBoxRV.layoutManager = createLayoutManager()

        val avoidAirlinesFlexBoxRV = view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.avoidAirlines)
        avoidAirlinesFlexBoxRV.layoutManager = createLayoutManager()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code, so telling picker results apart is
        // left to the view model.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.airlines_fragment,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
