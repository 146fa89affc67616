/*
 * Shows one tab of a feature list. The fragment inflates its bound layout and reads from its
 * arguments which list it shows. Later it gets a view model from the subclass and feeds that list
 * into its item adapter. Each list update is turned into new item view models, and their clicks go
 * back to the view model's onFeatureClicked. The type must be read in onCreateView before
 * onActivityCreated uses it to pick the subscription.
 */
package com.pelratra.android.features.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.SettingToggle
import com.pelratra.android.databinding.CancelSearchBindingBase
import com.pelratra.android.preferences.social.base.SocialPreferences
import com.pelratra.android.swoodoo.BR

/**
 * Base class for a features tab fragment shown in a ViewPager; subclasses supply the
 * [BaseFeaturesViewModel] through [createViewModel].
 */
abstract class BaseFeaturesTabFragment : BaseFragment() {

    /**
     * Set only in onActivityCreated from createViewModel; the subscriptions and the click callback
     * read it, so they must not run before then.
     */
    private lateinit var viewModel: BaseFeaturesViewModel<out SocialPreferences>

    /**
     * One adapter per fragment instance; every list update replaces all of its items.
     */
    private val adapter = ItemAdapter<ListItem>()

    private lateinit var binding: CancelSearchBindingBase
    private lateinit var fragmentType: FeaturesTabType

    /**
     * The lambda reads viewModel when a click happens, not when it is built, so it can be created
     * before the lateinit field is set.
     */
    private val onClickCallback:(SettingToggle)->Unit = { feature ->
        viewModel.onFeatureClicked(feature)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, com.pelratra.android.swoodoo.R.layout.base_features_tab_fragment, container, false);
        // The arguments must hold a FeaturesTabType under KEY_FRAGMENT_TYPE; null arguments fail
        // on the !! and a missing key fails the cast.
        fragmentType = arguments!!.getSerializable(KEY_FRAGMENT_TYPE) as FeaturesTabType
        return binding.root;
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = createViewModel()
        // The fragment is set as lifecycle owner so that LiveData used in the layout expressions
        // updates while the fragment is active.
        binding.lifecycleOwner = this
        binding.setVariable(BR.viewModel, viewModel)

        binding.featuresList.adapter = adapter
        // Only one of the three lists is observed, chosen by the type read in onCreateView; ALL
        // takes intermediateFeaturesList.
        when (fragmentType) {
                FeaturesTabType.ALL -> subscribeOnAllFeaturesListUpdates()
                FeaturesTabType.ONLY_ACTIVE -> subscribeOnActiveFeaturesListUpdates()
                FeaturesTabType.ONLY_INACTIVE -> subscribeOnInactiveFeaturesListUpdates()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun createViewModel(): BaseFeaturesViewModel<out SocialPreferences>

    private fun subscribeOnActiveFeaturesListUpdates() {
        // The fragment is the observer's lifecycle owner; a null emission is skipped, and each
        // non-null list is rebuilt into new rows that share onClickCallback.
        viewModel.activeFeaturesList.observe(this, Observer { listOfFeatures ->
            listOfFeatures?.run {
                adapter.updateItems(listOfFeatures.map { FeatureItemViewModel(it, onClickCallback) })
            }
        })
    }

    private fun subscribeOnAllFeaturesListUpdates() {
        viewModel.intermediateFeaturesList.observe(this, Observer { listOfFeatures ->
            listOfFeatures?.run {
                adapter.updateItems(listOfFeatures.map { FeatureItemViewModel(it, onClickCallback) })
            }
        })
    }

    private fun subscribeOnInactiveFeaturesListUpdates() {
        viewModel
                .inactiveFeaturesList
                .observe(this, Observer { listOfFeatures ->
                    listOfFeatures?.run {
                        adapter.updateItems(listOfFeatures.map { FeatureItemViewModel(it, onClickCallback) })
                    }
                })
    }


    companion object {

        /**
         * The key under which the fragment's creator must put the FeaturesTabType that
         * onCreateView reads.
         */
        const val KEY_FRAGMENT_TYPE = "KEY_FRAGMENT_TYPE"
    }
}
