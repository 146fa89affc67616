/*
 * Hosts a tabbed pager of feature lists backed by a view model that the subclass supplies.
 * onCreateView inflates the data-binding layout first. onActivityCreated then creates and binds
 * the view model, starts loading, builds the pager adapter from the subclass's child fragments and
 * links the tab strip to the pager. The binding must therefore exist before onActivityCreated
 * runs, and the adapter must be assigned before setupViews uses it.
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
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.preferences.social.base.SocialPreferences
import com.pelratra.android.swoodoo.R

abstract class BaseFeaturesFragment : BaseFragment() {

    lateinit var viewModel: BaseFeaturesViewModel<out SocialPreferences>

    lateinit var binding: BaseFeaturesHostFragmentBinding

    lateinit var adapter: FeaturesPagerAdapter


    abstract fun createViewModel(): BaseFeaturesViewModel<out SocialPreferences>

    abstract fun createChildFragments(): List<BaseFeaturesTabFragment>


    private fun setupViews() {
        with(binding) {
            pagerFeatures.adapter = adapter
            tabsFeatures.setupWithViewPager(pagerFeatures)
        }
    }

    private fun subscribeOnViewModelEventsUpdates() {
        // LiveData hands its current value to every newly registered observer, so leaving the flag
        // true would reopen the dialog the next time these observers are registered.
        viewModel.showUnexpectedErrorDialog.observe(this, Observer { isVisible ->
            if (isVisible == true) {
                // The dialog finishes the host activity when closed. The cast fails if the
                // fragment is not inside a BaseActivity, and activity!! throws if the fragment is
                // detached.
                UnexpectedErrorDialog.Builder(activity!! as BaseActivity)
                    .setFinishActivityOnClose(true)
                    .showWithPendingAction()
                viewModel.showUnexpectedErrorDialog.value = false
            }
        })
        viewModel.showNoInternetDialog.observe(this, Observer { isVisible ->
            if (isVisible == true) {
                showNoInternetDialog()
                viewModel.showNoInternetDialog.value = false
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = createViewModel()
        binding.setLifecycleOwner(this)
        // data-binding variable id of the view model
        binding.setVariable(101, viewModel)
        viewModel.loadFeatures()

        // Built after the view model and before setupViews, which attaches it to the pager.
        adapter = FeaturesPagerAdapter(
            activity!!.applicationContext,
            activity!!.supportFragmentManager,
            createChildFragments()
        )

        setupViews()
        subscribeOnViewModelEventsUpdates()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.base_features_host_fragment,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
