/*
 * Hosts a tabbed pager of date selector fragments, all driven by one DateSelectorViewModel. The
 * view model arrives as a parcelable in the launch intent or, after recreation, in saved state
 * along with the fragment view models and the legend flag. onCreate rebuilds it before anything
 * else, then wires the pager, tabs and toolbar. Reattached fragments are handed the activity's own
 * fragment view models by position, and the activity closes with a result when the view model
 * emits setResultAndFinish.
 */
package com.pelratra.android.dateselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.booking.ActivityTransitionHelper;
import com.pelratra.android.common.mvvm.BaseActivity;
import com.pelratra.android.common.mvvm.TabItemViewModel;
import com.pelratra.android.databinding.ActivityDateSelectorBinding;
import com.pelratra.android.databinding.LayoutIconTabItemBinding;
import com.pelratra.android.dateselector.calendar.CalendarFragment;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Container Activity displaying a set of Date Selector views.
 * Views are mostly presented in various fragments and they
 * all derive from {@link BaseDateSelectorFragment}
 *
 */
public class DateSelectorActivity extends BaseActivity<DateSelectorViewModel, ActivityDateSelectorBinding> {

    /**
     * Saved-state key for the legend flag; the launch intent never sets it, so a fresh start reads
     * false.
     */
    private static final String SHOW_COLOR_LEGEND = "showColorLegend";
    private static final String EXTRA_USE_SCENE_TRANSITION = "DateSelectorActivity.EXTRA_USE_SCENE_TRANSITION";
    private static final String SCENE_TRANSITION_NAME = "DateSelectorActivity.SCENE_TRANSITION";
    /**
     * Used both in the launch intent and in saved state, so setupViewModel reads either source the
     * same way.
     */
    public static final String VIEW_MODEL = "viewModel";
    /**
     * Only written to saved state; on a fresh launch the list read under this key is empty.
     */
    private static final String FRAGMENT_VIEW_MODELS = "fragmentViewModels";

    /**
     * Only created when the intent asks for a scene transition; otherwise it stays null and
     * finishWithResult falls back to finishAfterTransition.
     */
    private ActivityTransitionHelper transitionsDelegate;

    /**
     * Packs only the view model; fragment view models and the legend flag are absent, so
     * setupViewModel starts with an empty fragment list and a false legend flag.
     */
    public static Intent getActivityIntent(Context context, DateSelectorViewModel viewModel) {
        Intent intent = new Intent(context, DateSelectorActivity.class);
        DateSelectorViewModelBundle bundle = DateSelectorViewModelMapper.toViewModelBundle(viewModel);
        intent.putExtra(VIEW_MODEL, bundle);
        return intent;
    }

    public static Intent getActivityIntentWithSceneTransition(Context context, DateSelectorViewModel viewModel) {
        final Intent activityIntent = getActivityIntent(context, viewModel);
        activityIntent.putExtra(EXTRA_USE_SCENE_TRANSITION, true);
        return activityIntent;
    }

    private List<BaseDateSelectorFragment2> getFragmentViewModelsFromBundle(Bundle bundle) {
        List<BaseDateSelectorFragment2> result = new ArrayList<>();
        // Null when the key is absent, as on a launch from the intent, which yields an empty list.
        Parcelable[] parcelables = bundle.getParcelableArray(FRAGMENT_VIEW_MODELS);
        if (parcelables != null) {
            for (Parcelable parcelable : parcelables) {
                // Each entry must be a DateSelectorFragmentViewModelBundle as written by
                // saveFragmentViewModels; order is kept, so index i here matches index i there.
                BaseDateSelectorFragment2 fragmentViewModel = DateSelectorViewModelMapper.fromBundle((DateSelectorFragmentViewModelBundle) parcelable);
                result.add(fragmentViewModel);
            }
        }
        return result;
    }

    /**
     * Builds launch options that share the view under the same transition name that
     * handleTransitions passes to the helper, so both ends of the animation match.
     */
    public static Bundle getSceneTransitionBundle(Activity activity, View flightResultView) {
        return ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, flightResultView, SCENE_TRANSITION_NAME).toBundle();
    }

    private void handleTransitions(Bundle savedInstanceState) {
        // Read from the intent even after recreation, since the activity keeps its intent across
        // it.
        boolean useSceneTransition = getIntent().getBooleanExtra(EXTRA_USE_SCENE_TRANSITION, false);
        if (useSceneTransition) {
            transitionsDelegate = new ActivityTransitionHelper(this);
            transitionsDelegate.handleTransitionAnimations(savedInstanceState, SCENE_TRANSITION_NAME);
        }
    }

    private void saveFragmentViewModels(Bundle outState) {
        List<BaseDateSelectorFragment2> fragmentViewModels = viewModel.getFragmentViewModels();
        // Array slots follow the list order so the restored list puts each fragment view model
        // back at the same index.
        DateSelectorFragmentViewModelBundle[] viewModelBundles = new DateSelectorFragmentViewModelBundle[ fragmentViewModels.size()];
        for (int i=0; i < fragmentViewModels.size(); i++) {
            BaseDateSelectorFragment2 fragmentViewModel = fragmentViewModels.get(i);
            DateSelectorFragmentViewModelBundle bundle = DateSelectorViewModelMapper.toBundle(fragmentViewModel);
            viewModelBundles[i] = bundle;
        }
        outState.putParcelableArray(FRAGMENT_VIEW_MODELS, viewModelBundles);
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);

        // Not null here because setSupportActionBar was just given the toolbar.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
    }

    private void setupTabs() {
        if (viewModel.canShowTabs()) {
            // Tabs are created from the pager's adapter pages, so the adapter must already be set,
            // as onCreate does through setupViewPager.
            binding.datesSlidingTabs.setupWithViewPager(binding.dateSelectorViewPager);

            // Tab views are paired with these view models by index; the check below fails fast
            // when the counts differ instead of pairing them wrongly.
            List<TabItemViewModel> tabViewModels = viewModel.getTabViewModels();

            //noinspection ConstantConditions
            if (binding.datesSlidingTabs.getTabCount() != tabViewModels.size()) {
                throw new RuntimeException("The number of tab view items is different from the number of tabs");
            }

            for (int i = 0; i < tabViewModels.size(); i++) {
                TabLayout.Tab tab = binding.datesSlidingTabs.getTabAt(i);
                // attachToParent is false because the tab, not the TabLayout, takes the inflated
                // root as its custom view.
                final LayoutIconTabItemBinding layoutIconTabItemBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_icon_tab_item, binding.datesSlidingTabs, false);
                tab.setCustomView(layoutIconTabItemBinding.getRoot());
                layoutIconTabItemBinding.setViewModel(tabViewModels.get(i));
                layoutIconTabItemBinding.tabTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        TextView tab = (TextView) v;
                        // A title that wraps onto more than one line switches the toolbar to the
                        // overflow height. The listener removes itself, so this runs on the first
                        // layout change of each tab only.
                        if (tab.getLineCount() > 1) {
                            ViewGroup.LayoutParams params = binding.toolbar.getLayoutParams();
                            params.height = getResources().getDimensionPixelSize(R.dimen.calendar_toolbar_height_overflow);
                            binding.toolbar.setLayoutParams(params);
                        }
                        tab.removeOnLayoutChangeListener(this);
                    }
                });
            }
        } else {
            // Resolved from Koin at call time; the legend is observed only in this no-tabs branch
            // and only when the flavor check returns false.
            FlavorChecker flavorChecker = org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);

            if (!flavorChecker.isMomondo()) {
                showColorCodedLegends();
            }
        }
    }

    private void showColorCodedLegends() {
        // Tied to this activity's lifecycle, so the flag posted in setupViewModel reaches
        // showColorLegendIfEnabled once the activity is active.
        viewModel.showColorCodedLegends.observe(this, this::showColorLegendIfEnabled);
    }

    private void finishWithResult(Intent storedResultIntent) {
        // A null intent is ignored and the activity stays open.
        if (storedResultIntent != null) {
            setResult(Activity.RESULT_OK, storedResultIntent);
            if (transitionsDelegate != null) {
                transitionsDelegate.finishActivity();
            } else {
                finishAfterTransition();
            }
        }
    }

    private void setupViewModel(Bundle extras) {
        // Reached when the intent carries no extras; getActivityIntent always adds at least the
        // view model.
        if (extras == null) {
            throw new RuntimeException("This activity needs a view model");
        }
        DateSelectorViewModelBundle viewModelBundle = extras.getParcelable(VIEW_MODEL);
        viewModel = DateSelectorViewModelMapper.toDateSelectorViewModel(viewModelBundle);
        // Empty on a fresh launch; after recreation it holds the saved fragment view models in
        // their old order.
        List<BaseDateSelectorFragment2> fragmentViewModels = getFragmentViewModelsFromBundle(extras);
        viewModel.setup(this, getSupportFragmentManager(), fragmentViewModels);
        // getBoolean gives false when the key is missing, as on a fresh launch or when the saved
        // value was null; postValue delivers it later on the main thread.
        viewModel.showColorCodedLegends.postValue(extras.getBoolean(SHOW_COLOR_LEGEND));
    }

    private void setupViewPager() {
        androidx.fragment.app.FragmentStatePagerAdapter fragmentAdapter = viewModel.getFragmentAdapter();
        binding.dateSelectorViewPager.setAdapter(fragmentAdapter);
        binding.dateSelectorViewPager.addOnPageChangeListener(viewModel.getOnPageChangeListener());

        // Restores the page the view model reports as selected; this needs the adapter set two
        // lines above.
        binding.dateSelectorViewPager.setCurrentItem(viewModel.getSelectedPage());
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // give the re-attached fragment the view model held by this activity
        if (fragment instanceof BaseDateSelectorFragment) {
            BaseDateSelectorFragment baseDateSelectorFragment = (BaseDateSelectorFragment) fragment;
            // The fragment's own view model, read from its arguments in its onAttach, only
            // supplies the position; the activity's instance at that position replaces it so the
            // fragment and activity share one object.
            Integer position = ((BaseDateSelectorFragment2) baseDateSelectorFragment.getViewModel()).getPosition();
            baseDateSelectorFragment.setViewModel(viewModel.getFragmentViewModel(position));
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result here, unlike the home button which sets
        // RESULT_CANCELED explicitly.
        viewModel.onBackPressed();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state wins because it also holds the fragment view models and legend flag that the
        // intent lacks.
        if (savedInstanceState != null) {
            setupViewModel(savedInstanceState);
        } else {
            setupViewModel(getIntent().getExtras());
        }

        // The view model must exist before super.onCreate, which restores fragments whose
        // attachment goes through onAttachFragment and reads viewModel.
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_date_selector, null, false);
        binding.setViewModel(viewModel);

        setContentView(binding.getRoot());
        // Pager before tabs, since setupTabs links the tab layout to the pager's adapter.
        setupViewPager();
        setupTabs();
        setupActionBar();

        binding.executePendingBindings();
        handleTransitions(savedInstanceState);

        // Once registered, each non-null intent emitted by the view model sets RESULT_OK and
        // closes the activity through finishWithResult.
        viewModel.setResultAndFinish.observe(this, this::finishWithResult);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            viewModel.onCloseClicked();
            // The close action always cancels, whatever the view model holds.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys that setupViewModel reads back, so onCreate can rebuild everything
        // from this bundle alone.
        DateSelectorViewModelBundle bundle = DateSelectorViewModelMapper.toViewModelBundle(viewModel);
        outState.putParcelable(VIEW_MODEL, bundle);
        saveFragmentViewModels(outState);
        // A null flag is skipped; on restore getBoolean then yields false.
        if (viewModel.showColorCodedLegends.getValue() != null) {
            outState.putBoolean(SHOW_COLOR_LEGEND, viewModel.showColorCodedLegends.getValue());
        }
    }

    private void showColorLegendIfEnabled(Boolean showLegend) {
        // Null and false both leave the toolbar unchanged.
        if (showLegend != null && showLegend) {
            // END gravity places the legend at the toolbar's trailing edge, inset by the base gap
            // as its end margin.
            ViewGroup.MarginLayoutParams layoutParams = new Toolbar.LayoutParams(Gravity.END);
            layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.gap_base));
            View legendView = LayoutInflater.from(this).inflate(R.layout.layout_calendar_color_coded_legends, null);

            CalendarFragment.showColorCodedLegend(legendView, true);
            binding.toolbar.addView(legendView, layoutParams);
        }
    }
}
