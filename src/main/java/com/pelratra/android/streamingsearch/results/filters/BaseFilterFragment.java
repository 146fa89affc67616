/*
 * A base for filter dialogs. It removes the dialog title bar, turns on the options menu, and sends
 * the menu's individual-reset item to resetFilter. Subclasses supply the reset action, whether the
 * reset option shows (applied through FilterMenuVisibility each time the menu is prepared), a
 * tracking label, and the reaction to filter data changes.
 */
package com.pelratra.android.streamingsearch.results.filters;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.pelratra.android.swoodoo.R;

public abstract class BaseFilterFragment extends DialogFragment implements FilterDataChangeListener, TrackableFilter {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = super.onCreateDialog(savedInstanceState);
        // The title feature is requested right after the dialog is created, before any content is
        // set on it.
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.resetIndividual) {
            resetFilter();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public abstract void onFilterDataChanged();

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        FilterMenuVisibility.setupFilterMenu(menu, isShowResetOption());
    }

    protected abstract void resetFilter();

    protected abstract boolean isShowResetOption();

    @Override
    public abstract String getTrackingLabel();
}
