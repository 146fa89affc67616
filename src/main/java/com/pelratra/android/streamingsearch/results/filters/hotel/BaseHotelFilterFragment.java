/*
 * Gives each single-filter dialog screen a view model of the type its subclass chooses, and wires
 * the action-bar reset item to that model. The model is created in onActivityCreated and
 * setupObservers runs right after, so subclasses can observe it there. The menu callbacks read the
 * same model.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelratra.android.hotels.filters.viewmodel.BaseHotelFilterViewModel;
import com.pelratra.android.streamingsearch.results.filters.FilterMenuVisibility;

public abstract class BaseHotelFilterFragment<MODEL extends BaseHotelFilterViewModel> extends DialogFragment {

    protected MODEL model;

    /**
     * Subclasses supply the view-model class that onActivityCreated fetches, scoped to this
     * fragment.
     */
    protected abstract Class<MODEL> getModelClass();

    public abstract int getTitleResId();

    protected void setupObservers() {
    }

    /**
     * A null or false value from the visibility LiveData hides the view.
     */
    protected void addVisibilityObserver(View view) {
        model.getVisibilityLiveData().observe(this, (val) -> view.setVisibility(val != null && val ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        model = new ViewModelProvider(this).get(getModelClass());
        setupObservers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu and onOptionsItemSelected receive menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(1);
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.pelratra.android.swoodoo.R.id.resetIndividual) {
            model.resetIndividualFilter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Shows the single-filter reset item only when the model reports that it applies.
        FilterMenuVisibility.setupFilterMenu(menu, model.isIndividualResetVisible());
    }
}
