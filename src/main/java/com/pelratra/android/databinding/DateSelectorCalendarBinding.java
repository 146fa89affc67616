/*
 * Binds the calendar date selector to a BaseCalendarViewModel. It sets the legend from the view
 * model's legend flag, installs the done-click listener on the done text view, and passes the view
 * model to the included weekday binding. Setters and change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object lock and runs only the updates whose masks they hit, then executes the weekday binding
 * and, once inflated, the options stub's binding.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel;
import com.pelratra.android.dateselector.calendar.CalendarFragment;
import com.pelratra.android.dateselector.widgets.DragSelectRecyclerView;
import com.pelratra.android.swoodoo.R;

public class DateSelectorCalendarBinding extends DateSelectorCalendarBindingBase {

    /**
     * Nine binding slots. Slot 0, the root, includes the weekday layout, which mapBindings places
     * in slot 3.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    /**
     * Maps view ids to slots. Slots 0 and 1 are not listed, so those views are matched by tag,
     * which is why their tags are cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means the view model was replaced or changed as a whole, 0x2 means the weekday
     * binding changed, 0x4 and 0x8 come from the view model's field ids 86 and 56, and 0x10 means
     * full invalidation. The -1 start sets every bit until the constructor's invalidateAll assigns
     * 0x10.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_calendar_weekdays"}, new int[]{3}, new int[]{R.layout.layout_calendar_weekdays});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cccLegend, 2);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.shadow, 5);
        sViewsWithIds.put(R.id.separator, 6);
        sViewsWithIds.put(R.id.stubContainer, 7);
        sViewsWithIds.put(R.id.optionsView, 8);
    }

    public DateSelectorCalendarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DateSelectorCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the observed local field count: 0 is the view model and 1 is the weekday
        // binding. Slot 8 is a ViewStub, so it is wrapped in a proxy because its real view exists
        // only after inflation.
        super(bindingComponent, root, 2
                , (View) bindings[2]
                , (TextView) bindings[1]
                , new ViewStubProxy((ViewStub) bindings[8])
                , (DragSelectRecyclerView) bindings[4]
                , (View) bindings[6]
                , (View) bindings[5]
                , (FrameLayout) bindings[7]
                , (LayoutCalendarWeekdaysBinding) bindings[3]
        );
        this.doneTextView.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        // Lets the proxy tie the stub's inflated binding to this one, so executeBindings can reach
        // it through getBinding.
        this.optionsView.setContainingBinding(this);
        setContainedBinding(this.weekDayLayout);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 is in every executeBindings mask, so the next pass
            // reapplies all updates.
            mDirtyFlags = 0x10L;
        }
        weekDayLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (weekDayLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BaseCalendarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BaseCalendarViewModel ViewModel) {
        // Registers the view model as local field 0, so its property callbacks reach
        // onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow registration order. Returning false tells the caller that no
        // rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((BaseCalendarViewModel) object, fieldId);
            case 1:
                return onChangeWeekDayLayout((LayoutCalendarWeekdaysBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(BaseCalendarViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field 86 sets 0x4, which only mask 0x15 contains, so only the legend update reruns.
            // Field 56 likewise sets 0x8 for the done listener through mask 0x19.
            case 86: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 56: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeWeekDayLayout(LayoutCalendarWeekdaysBinding weekDayLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared together, so changes that arrive while views update set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply with a null view model: the legend receives false and the done
        // view's listener is cleared.
        boolean viewModelShowColorCodedLegend = false;
        View.OnClickListener viewModelOnDoneClickListener = null;
        com.pelratra.android.dateselector.calendar.BaseCalendarViewModel viewModel = mViewModel;

        // 0x1d is the union of masks 0x15 and 0x19, so the getters run only when an update will
        // use them. For example, after setViewModel the flags are 0x1, which hits 0x15, 0x19 and
        // 0x11, so all three updates run. A lone field-56 change (0x8) hits only 0x19.
        if ((dirtyFlags & 0x1dL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read BaseCalendarViewModel.showColorCodedLegend
                    viewModelShowColorCodedLegend = viewModel.getShowColorCodedLegend();
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read BaseCalendarViewModel.onDoneClickListener
                    viewModelOnDoneClickListener = viewModel.getOnDoneClickListener();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            CalendarFragment.showColorCodedLegend(this.cccLegend, viewModelShowColorCodedLegend);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.doneTextView.setOnClickListener(viewModelOnDoneClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.weekDayLayout.setViewModel(viewModel);
        }
        // Runs the weekday binding's pending work in this pass, after it received the view model
        // above.
        executeBindingsOn(weekDayLayout);
        // The stub has a binding only after inflation; until then there is nothing to execute.
        if (this.optionsView.getBinding() != null) {
            executeBindingsOn(this.optionsView.getBinding());
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        weekDayLayout.setLifecycleOwner(lifecycleOwner);
    }
}
