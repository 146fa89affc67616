/*
 * Presents the horizontal filter panel of the explore map and relays its user events to the
 * hosting ExploreMapActivity. The host must be an ExploreMapActivity, because every relay casts
 * requireActivity() to it. State lives in a FilterPanelViewModel scoped to the activity, so the
 * activity can read and change the same filter models. Its LiveData reaches this fragment through
 * observers that are registered in onCreateView, after onCreate has obtained the view model.
 * Visibility values for the price, dates, distance and themes panels decide whether showFilterView
 * or hideFilterView runs, with or without a slide animation.
 */
package com.pelratra.android.explore.filters

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.ExploreFiltersBindingBase
import com.pelratra.android.explore.ExploreMapActivity
import com.pelratra.android.explore.ExploreState
import com.pelratra.android.explore.filter.dates.FilterPanelViewModel
import com.pelratra.android.swoodoo.R

class ExploreHorizontalFiltersFragment : BaseFragment() {

    private lateinit var binding: ExploreFiltersBindingBase
    private lateinit var viewModel: FilterPanelViewModel

    /**
     * Reacts only to true, then posts false so the flag acts as a one-shot event. The posted false
     * arrives later on the main thread and is ignored here.
     */
    private val flightStopsFilterObserver = Observer<Boolean> { isFiltersApplied ->
        if (isFiltersApplied == true) {
            viewModel.distanceFilterModel.isDistanceFilterApplied.postValue(false)
            (requireActivity() as ExploreMapActivity).onStopsFilterChanged()
        }
    }

    /**
     * Runs for every value, including the current value that LiveData delivers when the observer
     * first becomes active.
     */
    private val flightDurationFilterObserver = Observer<Int> {
        (requireActivity() as ExploreMapActivity).onDurationFilterChanged()
    }

    private val maxPriceFilterObserver = Observer<Int> {
        (requireActivity() as ExploreMapActivity).onMaxPriceFilterChanged()
    }

    /**
     * The flag is reset even when exploreState is null; in that case the activity is not notified.
     */
    private val datesFilterObserver = Observer<Boolean> {
        if (it != null && it) {
            viewModel.datesFilterModel.isDatesFilterApplied.postValue(false)
            val exploreState = viewModel.datesFilterModel.exploreState
            if (exploreState != null) {
                (requireActivity() as ExploreMapActivity).onDatesFilterChanged(exploreState)
            }
        }
    }

    /**
     * Launches the picker through the activity, so the result reaches the activity's
     * onActivityResult rather than this fragment. REORDER_TO_FRONT brings an existing picker
     * instance forward instead of stacking a new one.
     */
    private val exactDatesFilterObserver = Observer<Boolean> {
        if (it == true) {
            viewModel.datesFilterModel.onExactDatesLayoutClicked.postValue(false)
            val datesFilterModel = viewModel.datesFilterModel
            val intent = datesFilterModel.createDatePickerIntent(requireActivity())
            val requestCode = getIntResource(R.integer.REQUEST_DATE_PICKER)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            requireActivity().startActivityForResult(intent, requestCode)
        }
    }

    /**
     * A null list is ignored. Each new list replaces the adapter, and view!! holds because the
     * observer is bound to viewLifecycleOwner and so only runs while the view exists.
     */
    private val themesFilterObserver = Observer<List<ThemeFilterItem>?> { themeFilters ->
        themeFilters?.let {
            val rvThemesList = view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.rvThemesList)
            rvThemesList.adapter = ThemeFilterAdapter(themeFilters, object : ThemeFilterAdapter.OnThemeClickListener {
                override fun onThemeClicked() {
                    handleThemesAdapterItemClick()
                }
            })
        }
    }

    /**
     * Any value other than VISIBLE hides the panel: GONE, INVISIBLE and null alike. The same rule
     * applies to the dates, distance and themes panels below.
     */
    private val priceFilterVisibilityObserver = Observer<Int?> { visibility ->
        if (visibility == null || visibility != VISIBLE) {
            val priceFilterLayout = view!!.findViewById<ConstraintLayout>(ResourceIds.ViewIds.priceFilterView)
            hideFilterView(priceFilterLayout, viewModel.shouldRunClosedAnim())
        } else {
            val priceFilterLayout = view!!.findViewById<ConstraintLayout>(ResourceIds.ViewIds.priceFilterView)
            showFilterView(priceFilterLayout, viewModel.shouldRunOpenAnim())
        }
    }

    private val datesFilterVisibilityObserver = Observer<Int?> { visibility ->
        if (visibility == null || visibility != VISIBLE) {
            val datesFilterLayout = view!!.findViewById<ConstraintLayout>(ResourceIds.ViewIds.datesFilterView)
            hideFilterView(datesFilterLayout, viewModel.shouldRunClosedAnim())
        } else {
            val datesFilterLayout = view!!.findViewById<ConstraintLayout>(ResourceIds.ViewIds.datesFilterView)
            showFilterView(datesFilterLayout, viewModel.shouldRunOpenAnim())
        }
    }

    private val distanceFilterVisibilityObserver = Observer<Int?> { visibility ->
        if (visibility == null || visibility != VISIBLE) {
            val distanceFilterLayout = view!!.findViewById<ConstraintLayout>(ResourceIds.ViewIds.distanceFilterView)
            hideFilterView(distanceFilterLayout, viewModel.shouldRunClosedAnim())
        } else {
            val distanceFilterLayout = view!!.findViewById<ConstraintLayout>(ResourceIds.ViewIds.distanceFilterView)
            showFilterView(distanceFilterLayout, viewModel.shouldRunOpenAnim())
        }
    }

    private val themesFilterVisibilityObserver = Observer<Int?> { visibility ->
        if (visibility == null || visibility != VISIBLE) {
            val themesFilterLayout = view!!.findViewById<ConstraintLayout>(ResourceIds.ViewIds.themesFilterView)
            hideFilterView(themesFilterLayout, viewModel.shouldRunClosedAnim())
        } else {
            val themesFilterLayout = view!!.findViewById<ConstraintLayout>(ResourceIds.ViewIds.themesFilterView)
            showFilterView(themesFilterLayout, viewModel.shouldRunOpenAnim())
        }
    }

    /**
     * The switch state is copied into the distance model before the activity is told about it.
     */
    private val covidSwitchStateObserver = Observer<Boolean> {
        viewModel.distanceFilterModel.covidModeEnabled = it
        (requireActivity() as ExploreMapActivity).onCovidSwitchChange(it)
    }

    private val covidInfoClickObserver = Observer<Unit> {
        (requireActivity() as ExploreMapActivity).onCovidInfoClick()
    }

    /**
     * Lazy, so resources are first read when an animation runs, after the fragment is attached.
     * The value is the platform's duration in milliseconds.
     */
    private val mediumAnimTime: Long by lazy {
        resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    }

    private val shortAnimTime: Long by lazy {
        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    /**
     * The theme model's selection is updated before the activity is asked to react to the change.
     */
    private fun handleThemesAdapterItemClick() {
        viewModel.themesFilterModel.onNewThemeSelected()
        (requireActivity() as ExploreMapActivity).onThemesFilterChanged()
    }

    /**
     * The animated path slides the panel up by its own measured height over mediumAnimTime. It
     * fades alpha from 1 to 0 over shortAnimTime, starting ALPHA_ANIM_DELAY ms later, so the fade
     * ends at 100 + shortAnimTime ms. The bottom shadow is hidden at the start. The non-animated
     * path resets translation and removes the panel at once.
     */
    private fun hideFilterView(view: View, shouldRunAnim: Boolean) {
        if (shouldRunAnim) {
            viewModel.hideBottomShadow()
            val moveAnim = ObjectAnimator
                    .ofFloat(view, View.TRANSLATION_Y, 0F, -view.measuredHeight.toFloat())
                    .setDuration(mediumAnimTime)
            moveAnim.interpolator = DecelerateInterpolator()
            val fadeAnim = ObjectAnimator
                    .ofFloat(view, View.ALPHA, 1F, 0F)
                    .setDuration(shortAnimTime)
            fadeAnim.startDelay = ALPHA_ANIM_DELAY
            fadeAnim.interpolator = LinearInterpolator()
            val hideAnimatorSet = AnimatorSet()
            hideAnimatorSet.playTogether(moveAnim, fadeAnim)
            // The view keeps its space until the animation ends; the listener then sets GONE.
            hideAnimatorSet.addListener(FilterHideAnimatorListener(view))
            hideAnimatorSet.start()
        } else {
            view.translationY = 0F
            view.visibility = GONE
        }
    }

    /**
     * Restores alpha to 1 after hiding, so a later non-animated show does not leave the panel
     * transparent.
     */
    private class FilterHideAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            view.visibility = GONE
            view.alpha = 1F
        }
    }


    /**
     * Opposite of hideFilterView: the panel slides down from above its top edge to its resting
     * position. The bottom shadow appears only once the panel is fully in place.
     */
    private fun showFilterView(view: View, shouldRunAnim: Boolean) {
        // Resets alpha first, so a panel that was last faded out starts fully opaque.
        view.alpha = 1F
        if (shouldRunAnim) {
            // measure(0, 0) uses UNSPECIFIED specs, so measuredHeight is the panel's natural
            // height even while it is GONE and has never been laid out. The panel is then placed
            // exactly that far above its resting position.
            view.measure(0, 0);
            view.translationY = (-view.measuredHeight.toFloat())
            view.animate()
                    .translationY(0F)
                    .setDuration(mediumAnimTime)
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator?) {
                            // Visibility changes only once the animation starts, so the panel
                            // appears already offset rather than flashing at its final position.
                            view.visibility = VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            viewModel.showBottomShadow()
                        }
                    })
                    .start()
        } else {
            view.translationY = 0F
            view.visibility = VISIBLE
            viewModel.showBottomShadow()
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner and is removed when the view is destroyed.
     * Calling this again for a new view registers fresh observers.
     */
    private fun subscribeOnFiltersViewsUpdates() {

        viewModel.distanceFilterModel.selectedMaxFlightDuration.observe(viewLifecycleOwner, flightDurationFilterObserver)
        viewModel.distanceFilterModel.isDistanceFilterApplied.observe(viewLifecycleOwner, flightStopsFilterObserver)
        viewModel.priceFilterModel.selectedMaxFlightPrice.observe(viewLifecycleOwner, maxPriceFilterObserver)
        viewModel.datesFilterModel.isDatesFilterApplied.observe(viewLifecycleOwner, datesFilterObserver)
        viewModel.datesFilterModel.onExactDatesLayoutClicked.observe(viewLifecycleOwner, exactDatesFilterObserver)
        viewModel.themesFilterModel.themesAdapterItems.observe(viewLifecycleOwner, themesFilterObserver)
        viewModel.priceFilterModel.priceFilterLayoutVisibility.observe(viewLifecycleOwner, priceFilterVisibilityObserver)
        viewModel.datesFilterModel.datesFilterVisibility.observe(viewLifecycleOwner, datesFilterVisibilityObserver)
        viewModel.distanceFilterModel.distanceFilterVisibility.observe(viewLifecycleOwner, distanceFilterVisibilityObserver)
        viewModel.themesFilterModel.themesFilterVisibility.observe(viewLifecycleOwner, themesFilterVisibilityObserver)
        viewModel.covidSwitchChecked.observe(viewLifecycleOwner, covidSwitchStateObserver)
        viewModel.covidInfoClickEvent.observe(viewLifecycleOwner, covidInfoClickObserver)
    }

    /**
     * Entry point for the picker result, which the activity receives because the picker was
     * started from the activity.
     */
    fun handleDatePickerResult(resultCode: Int, data: Intent?) {
        viewModel.datesFilterModel.handleDatePickerResult(resultCode, data)
    }

    fun hideExpendedFilterView() {
        viewModel.hideExpendedFilterView()
    }

    companion object {
        const val TAG = "ExploreHorizontalFiltersFragment.TAG"
        /**
         * Delay in milliseconds between the start of the slide and the start of the fade when
         * hiding.
         */
        const val ALPHA_ANIM_DELAY = 100L
    }

    //region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity scope means this fragment and its activity share one instance. It must be set
        // here, before onCreateView subscribes to it.
        viewModel = ViewModelProviders.of(requireActivity()).get(FilterPanelViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with no parent and not attached; the fragment framework adds the returned root
        // to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.explore_horizontal_filters_fragment, null, false)
        // Without a lifecycle owner, LiveData used in binding expressions would not refresh the
        // layout.
        binding.lifecycleOwner = viewLifecycleOwner
        // data binding variable id of the filters view model
        binding.setVariable(101, viewModel)
        // Runs after the variable is bound, so the observers and the layout use the same view
        // model.
        subscribeOnFiltersViewsUpdates()

        return binding.root
    }

    fun onMapTouched() {
        viewModel.onMapTouched()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //endregion

}
