/*
 * Shows a tabbed pager of feature tabs, where the subclass supplies both the tabs and the view
 * model behind them. onCreateView inflates the binding. onActivityCreated then creates and binds
 * the view model, starts loading, builds the pager adapter from the child fragments, links the
 * tabs to the pager and observes two view model flags that trigger one-shot dialogs. The lateinit
 * fields are assigned in that order, so reading one before its step throws.
 */
package com.pelratra.android.features.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.BaseFeaturesHostFragmentBinding
import com.pelratra.android.errors.UnexpectedErrorDialog
import com.pelratra.android.preferences.social.base.SocialBasePreference
import com.pelratra.android.swoodoo.R

public abstract class BaseFeaturesHostFragment() : BaseFragment() {

    lateinit var binding: BaseFeaturesHostFragmentBinding

    lateinit var viewModel: BaseFeaturesViewModel<out SocialBasePreference>

    lateinit var adapter: FeaturesPagerAdapter

    abstract fun createViewModel(): BaseFeaturesViewModel<out SocialBasePreference>

    abstract fun createChildFragments(): List<BaseFeaturesTabFragment>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.base_features_host_fragment, container, false)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The binding already exists at this point, but viewModel can only be read from here on.
        viewModel = createViewModel()
        // Lets LiveData expressions in the layout update while this fragment's lifecycle is
        // active.
        binding.lifecycleOwner = this
        // 115 is the data binding variable id of the view model
        binding.setVariable(115, viewModel)

        viewModel.loadFeatures()

        val context = activity!!.applicationContext
        val fragmentManager = activity!!.supportFragmentManager

        // Runs on every onActivityCreated call, so createChildFragments returns new tab instances
        // each time.
        adapter = FeaturesPagerAdapter(context, fragmentManager, createChildFragments())

        setupViews()
        subscribeOnViewModelEventsUpdates()
    }

    private fun setupViews() {
        binding.pagerFeatures.adapter = adapter
        // The tabs take their titles and selection from the pages of the pager's adapter.
        binding.tabsFeatures.setupWithViewPager(binding.pagerFeatures)
    }

    /**
     * Overridden method from Fragment class is invoked when View gets destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun subscribeOnViewModelEventsUpdates() {
        viewModel.showUnexpectedErrorDialog.observe(this, Observer<Boolean> { shouldShow ->
            if (shouldShow == true) {
                // The cast requires the host activity to be a BaseActivity, and closing the dialog
                // finishes that activity.
                UnexpectedErrorDialog.Builder(activity!! as BaseActivity)
                        .setFinishActivityOnClose(true)
                        .showWithPendingAction()
                // LiveData redelivers its last value to a new observer, so resetting the flag
                // stops the dialog from reappearing after re-observation.
                viewModel.showUnexpectedErrorDialog.value = false
            }
        })

        viewModel.showNoInternetDialog.observe(this, Observer<Boolean> { shouldShow ->
            if (shouldShow == true) {
                showNoInternetDialog()
                viewModel.showNoInternetDialog.value = false
            }
        })
    }
}
