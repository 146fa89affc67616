/*
 * Binds a flight layover view model to a layout with several root views. One line shows layover
 * duration, city and airport code, and a warnings container holds short-layover, long-layover and
 * self-transfer rows. Nothing inside the view model is observed, so views change only when
 * setViewModel sets dirty bit 1 or invalidateAll sets bit 2, followed by executeBindings. Each
 * rebind reads and clears the flags, formats the text from a string resource, and shows each
 * warning row and their shared container from three booleans.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.details.flight.FlightLayoverRevampLayout;
import com.pelratra.android.swoodoo.R;

public class FlightLayoverBinding extends FlightLayoverRevampBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views with ids but no binding expressions; they go to slots 7 and 8 of the nine-slot
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout selfTransferLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.selfTransferIcon, 7);
        sViewsWithIds.put(R.id.selfTransferWarning, 8);
    }

    /**
     * Takes the layout's root views as an array: roots[0] becomes the binding root, and setRootTag
     * tags the whole array.
     */
    public FlightLayoverBinding(DataBindingComponent component, View[] roots) {
        this(component, roots, ViewDataBinding.mapBindings(component, roots, 9, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        boolean layoverWarningsVisible;
        long dirtyFlags;
        String str;
        boolean longLayover;
        boolean selfTransfer;
        boolean shortLayover;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String duration;
        FlightLayoverRevampLayout.FlightLayoverRevampViewModel flightLayoverRevampViewModel = this.mViewModel;
        // Mask 3 covers both bits that setViewModel and invalidateAll can set, so any pending
        // rebind recomputes everything.
        long viewModelFlags = dirtyFlags & 3;
        if (viewModelFlags != 0) {
            String airportCity;
            // A null view model leaves every warning false and all three format arguments null.
            if (flightLayoverRevampViewModel != null) {
                longLayover = flightLayoverRevampViewModel.getLongLayover();
                str = flightLayoverRevampViewModel.getAirportCode();
                shortLayover = flightLayoverRevampViewModel.getShortLayover();
                airportCity = flightLayoverRevampViewModel.getAirportCity();
                duration = flightLayoverRevampViewModel.getDuration();
                selfTransfer = flightLayoverRevampViewModel.getSelfTransfer();
            } else {
                duration = null;
                selfTransfer = false;
                longLayover = false;
                shortLayover = false;
                airportCity = null;
                str = null;
            }
            if (viewModelFlags != 0) {
                dirtyFlags |= shortLayover ? 8 : 4;
            }
            // Fills the resource with duration, city and airport code in that order. str holds the
            // airport code until the formatted text replaces it. The resource is formatted even
            // when the view model is null.
            str = this.layoverDurationAndLocation.getResources().getString(R.string.LAYOVER_DURATION_CITY_AND_AIRPORT_CODE_IN_PARENS, duration, airportCity, str);
        } else {
            str = null;
            longLayover = false;
            selfTransfer = false;
            shortLayover = false;
        }
        // The shared warnings container is needed when the layover is short or long, and
        // layoverWarningsVisible then adds self transfer. For example, short false, long false and
        // self transfer true give a visible container holding only the self-transfer row.
        boolean shortOrLongLayover = (dirtyFlags & 3) != 0 ? shortLayover ? true : longLayover : false;
        if ((dirtyFlags & 3) != 0) {
            if (shortOrLongLayover) {
                dirtyFlags |= 32;
            } else {
                dirtyFlags |= 16;
            }
        }
        layoverWarningsVisible = false;
        if ((dirtyFlags & 3) != 0) {
            // Example: a short layover alone makes the container visible whatever the
            // self-transfer flag is; short, long and self transfer all false hide it.
            layoverWarningsVisible = shortOrLongLayover ? true : selfTransfer;
        }
        // All five views update together, and each warning row takes its visibility from its own
        // flag, apart from the container.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.layoverDurationAndLocation, str);
            ViewUtils.setViewVisible(this.layoverWarnings, layoverWarningsVisible);
            ViewUtils.setViewVisible(this.longLayoverWarning, longLayover);
            ViewUtils.setViewVisible(this.selfTransferLayout, selfTransfer);
            ViewUtils.setViewVisible(this.shortLayoverWarning, shortLayover);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Returns false because no fields are registered, matching the 0 observed fields passed to
        // the superclass. Property changes inside the view model therefore never trigger a rebind
        // on their own.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((FlightLayoverRevampLayout.FlightLayoverRevampViewModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.FlightLayoverRevampBinding
    public void setViewModel(FlightLayoverRevampLayout.FlightLayoverRevampViewModel flightLayoverRevampViewModel) {
        this.mViewModel = flightLayoverRevampViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private FlightLayoverBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slot 5, the self-transfer row, is not handed to the superclass and is kept in this class
        // instead.
        super(bindingComponent, roots[0], 0, (View) bindings[6], (TextView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[4], (ImageView) bindings[7], (TextView) bindings[8], (TextView) bindings[3], (View) bindings[0]);
        this.bottomDivider.setTag(null);
        this.layoverDurationAndLocation.setTag(null);
        this.layoverWarnings.setTag(null);
        this.longLayoverWarning.setTag(null);
        this.selfTransferLayout = (LinearLayout) bindings[5];
        this.selfTransferLayout.setTag(null);
        this.shortLayoverWarning.setTag(null);
        this.topDivider.setTag(null);

        setRootTag(roots);

        // Sets the flags to 2 so the first rebind fills every view even before a view model is
        // set.
        invalidateAll();
    }
}
