/*
 * Binds a HotelDetailsHeaderViewModel to a dates header. The root's visibility and the inner
 * ConstraintLayout's click listener come from plain getters. The unavailable-text visibility, the
 * subtitle and the dates text come from three LiveData sources observed as local fields 0, 1 and
 * 2. Each LiveData change sets its own dirty bit (1, 2 or 4) through onFieldChange, setModel sets
 * bit 8 and invalidateAll sets bit 16. executeBindings tests masks built from those bits, so one
 * LiveData update rewrites only its own view.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsHeaderViewModel;
import com.pelratra.android.swoodoo.R;

public class HotelDatesBindingImpl extends DatesPickerWithUnavailableHotelBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is the unavailable-text LiveData, 2 the subtitle, 4 the dates, 8 a new model and 16 a
     * full invalidation; 31 is all of them.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final ConstraintLayout mboundView2;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The calendar icon is looked up by its id and placed in slot 5 of the array the
        // constructor receives.
        HotelDatesBindingImpl.sViewsWithIds.put(R.id.calendarIcon, 5);
    }

    public HotelDatesBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 6, sIncludes, HotelDatesBindingImpl.sViewsWithIds));
    }

    /**
     * Only a whole-value notification (BR._all) counts; it sets bit 4 so the next pass re-reads
     * the dates text.
     */
    private boolean onChangeModelDatesText(LiveData<CharSequence> datesText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4;
            }

            return true;
        }

        return false;
    }

    /**
     * A BR._all notification sets bit 2, which selects only the subtitle blocks in
     * executeBindings.
     */
    private boolean onChangeModelSubtitleText(LiveData<CharSequence> subtitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2;
            }

            return true;
        }

        return false;
    }

    /**
     * A BR._all notification sets bit 1, which selects only the unavailable-text visibility
     * blocks.
     */
    private boolean onChangeModelUnavailableHotelDisplayTextVisible(MutableLiveData<Boolean> unavailableHotelDisplayTextVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        Boolean fieldValue = null;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        HotelDetailsHeaderViewModel model = this.mModel;
        CharSequence datesValue = null;
        CharSequence subTitleValue = null;
        boolean visibilityValue = false;
        View.OnClickListener clickListener = null;

        if ((mDirtyFlags & 31) != 0) {
            LiveData unavailableHotelDisplayTextVisible = null;
            // Mask 24 is bits 8 and 16; the listener and root visibility are plain getters, so
            // only a new model or a full invalidation re-reads them.
            if ((mDirtyFlags & 24) != 0 && model != null) {
                clickListener = model.getOnClickListener();
                visibilityValue = model.getViewDatesPickerWithUnavailableHotelDisplayVisible();
            }

            // Mask 25 adds bit 1. For example, a new value on the unavailable flag sets the flags
            // to 1: 1 & 25 is nonzero, so this block runs, while 1 & 26 and 1 & 28 are zero, so
            // subtitle and dates are left alone.
            if ((mDirtyFlags & 25) != 0) {
                if (model != null) {
                    unavailableHotelDisplayTextVisible = model.getUnavailableHotelDisplayTextVisible();
                }
                // Re-registering on each pass that reaches here moves the observer for local field
                // 0 to the current model's LiveData, or clears it when the model is null.
                this.updateLiveDataRegistration(0, unavailableHotelDisplayTextVisible);
                if (unavailableHotelDisplayTextVisible != null) {
                    // A LiveData that has no value yet leaves fieldValue null.
                    fieldValue = (Boolean)unavailableHotelDisplayTextVisible.getValue();
                }
            }

            // Mask 26 is bit 2 plus the model and invalidation bits; the subtitle LiveData is
            // re-registered as local field 1.
            if ((mDirtyFlags & 26) != 0) {
                LiveData subtitleText = null;
                if (model != null) {
                    subtitleText = model.getSubtitleText();
                }

                this.updateLiveDataRegistration(1, subtitleText);
                if (subtitleText != null) {
                    subTitleValue = (CharSequence)subtitleText.getValue();
                }
            }

            // Mask 28 is bit 4 plus the model and invalidation bits; the dates LiveData is
            // re-registered as local field 2.
            if ((mDirtyFlags & 28) != 0) {
                LiveData datesText = null;
                if (model != null) {
                    datesText = model.getDatesText();
                }

                this.updateLiveDataRegistration(2, datesText);
                if (datesText != null) {
                    datesValue = (CharSequence)datesText.getValue();
                }
            }
        }

        // Each write block uses the same mask as the block that computed its value, so a view is
        // touched only in passes that refreshed its input.
        if ((mDirtyFlags & 24) != 0) {
            ViewUtils.setViewVisible(this.mboundView0, visibilityValue);
            this.mboundView2.setOnClickListener(clickListener);
        }

        if ((mDirtyFlags & 28) != 0) {
            TextViewBindingAdapter.setText(this.tvDates, datesValue);
        }

        if ((mDirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, subTitleValue);
        }

        if ((mDirtyFlags & 25) != 0) {
            ViewUtils.setViewVisible(this.tvUnavailableForSelectedDates, fieldValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateLiveDataRegistration calls: 0 is the unavailable flag, 1 the
        // subtitle and 2 the dates.
        switch (localFieldId) {
            case 0: {
                return this.onChangeModelUnavailableHotelDisplayTextVisible((MutableLiveData<Boolean>)object, fieldId);
            }
            case 1: {
                return this.onChangeModelSubtitleText((LiveData<CharSequence>)object, fieldId);
            }
            case 2: {
                return this.onChangeModelDatesText((LiveData<CharSequence>)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 is in every mask in executeBindings, so the next pass rebinds all views and
            // re-registers all three LiveData sources.
            this.mDirtyFlags = 16;
        }

        this.requestRebind();
    }

    @Override
    public void setModel(HotelDetailsHeaderViewModel model) {
        this.mModel = model;
        synchronized(this) {
            this.mDirtyFlags |= 8;
        }

        this.notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean set = true;
        // Only BR.model is accepted; any other id returns false.
        if (BR.model == variableId) {
            this.setModel((HotelDetailsHeaderViewModel)object);
        } else {
            set = false;
        }
        return set;
    }

    private HotelDatesBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // The local field count of 3 matches the three LiveData ids; slots 5, 3, 4 and 1 go to the
        // base class's icon and text view fields.
        super(component, view, 3, (ImageView)objects[5], (TextView)objects[3], (TextView)objects[4], (TextView)objects[1]);
        // All bits start set, then invalidateAll below replaces them with 16.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout)objects[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView2 = (ConstraintLayout)objects[2];
        this.mboundView2.setTag((Object)null);
        this.tvDates.setTag((Object)null);
        this.tvSubtitle.setTag((Object)null);
        this.tvUnavailableForSelectedDates.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
