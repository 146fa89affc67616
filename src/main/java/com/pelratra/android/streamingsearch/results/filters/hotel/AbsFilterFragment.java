/*
 * Base dialog fragment for one hotel filter, with a view model scoped to the fragment and a menu
 * item that resets only this filter. The call order matters: onCreate enables the options menu,
 * the subclass inflates its views, then onActivityCreated creates the model and calls
 * setupObservers, so observers can use both views and model. Subclasses supply the model class and
 * a title string resource.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.search.hotel.filters.BaseFilterViewModel;
import com.pelratra.android.streamingsearch.results.filters.FilterMenuVisibility;
import com.pelratra.android.swoodoo.R;

public abstract class AbsFilterFragment<MODEL extends BaseFilterViewModel> extends DialogFragment {
    /**
     * Null until onActivityCreated runs; ViewModelProvider keyed to this fragment returns the same
     * instance across recreations of the fragment.
     */
    protected MODEL model;

    protected void addVisibilityObserver(View filtersLayout) {
        // A null visibility value counts as hidden, so the layout stays GONE until the model posts
        // true.
        model.getVisibilityLiveData().observe(this, visible -> filtersLayout.setVisibility(visible != null && visible ? View.VISIBLE : View.GONE));
    }

    protected abstract Class<MODEL> getModelClass();

    @StringRes
    public abstract int getTitleResId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        model = new ViewModelProvider(this).get(getModelClass());
        setupObservers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the reset item is consumed here; any other id falls through to the superclass.
        if (item.getItemId() == R.id.resetIndividual) {
            model.resetIndividualFilter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        FilterMenuVisibility.setupFilterMenu(menu, model.isIndividualResetVisible());
    }

    protected void setupObservers() {
    }
}
