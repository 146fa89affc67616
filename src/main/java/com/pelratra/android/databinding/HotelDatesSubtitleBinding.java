/*
 * Concrete binding for the hotel dates subtitle layout. It pushes a HotelDetailsHeaderViewModel's
 * three LiveData values (subtitle text, dates text, picker visibility) and its click listener into
 * the views. Each LiveData holds one local field slot: 0 for the subtitle, 1 for visibility, 2 for
 * the dates. executeBindings registers them through updateLiveDataRegistration, and later
 * emissions come back through onFieldChange, which sets that slot's dirty bit. The next
 * executeBindings then refreshes only the views tied to that bit. The dirty bits are 1 subtitle, 2
 * visibility, 4 dates, 8 model replaced and 16 full rebind.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelDetailsHeaderViewModel;
import com.pelratra.android.swoodoo.R;

public class HotelDatesSubtitleBinding extends DatesPickerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final FrameLayout mboundView0;
    private final ConstraintLayout mboundView1;

    static {
        // Only the icon is found by id, and it lands in slot 4 of the bindings array; the other
        // slots come from the layout's binding tags.
        sViewsWithIds.put(R.id.icon, 4);
    }

    public HotelDatesSubtitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HotelDatesSubtitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots handled by the onFieldChange switch.
        super(bindingComponent, root, 3, (TextView) bindings[2], (ImageView) bindings[4], (TextView) bindings[3]);
        this.dates.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone satisfies every mask in executeBindings, so all views are refreshed and
            // all three LiveData are registered again.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((HotelDetailsHeaderViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(HotelDetailsHeaderViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Bit 8 is part of every per-view mask, so replacing the model refreshes all four
            // views and points the three LiveData registrations at the new model's sources.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the first argument passed to updateLiveDataRegistration for that
        // LiveData.
        switch (localFieldId) {
            case 0:
                return onChangeModelSubtitleText((LiveData) object, fieldId);
            case 1:
                return onChangeModelViewDatesPickerVisibility((LiveData) object, fieldId);
            case 2:
                return onChangeModelDatesText((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModelSubtitleText(LiveData<CharSequence> modelSubtitleText, int fieldId) {
        // Any field id other than 0 is reported as unhandled and leaves the dirty flags as they
        // were.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModelViewDatesPickerVisibility(LiveData<Integer> modelViewDatesPickerVisibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeModelDatesText(LiveData<CharSequence> modelDatesText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HotelDetailsHeaderViewModel model = this.mModel;
        int viewDatesPickerVisibilityJavaLangObjectNull;
        CharSequence modelSubtitleTextGetValue;
        int modelViewDatesPickerVisibilityGetValue;
        View.OnClickListener modelOnClickListener;
        CharSequence modelDatesTextGetValue;
        // 31 is the union of all five bits; when none of them is set, nothing below runs.
        if ((31 & dirtyFlags) != 0) {
            // 25 = 1 + 8 + 16, so the subtitle is re-read when its LiveData emits, the model
            // changes or everything is invalidated. For example, a dates emission gives flags 4,
            // and 4 & 25 is 0, so the subtitle is skipped.
            if ((25 & dirtyFlags) != 0) {
                LiveData<CharSequence> modelSubtitleText = null;
                if (model != null) {
                    modelSubtitleText = model.getSubtitleText();
                }
                // Registering a null LiveData here, as happens when the model is null, drops the
                // observer from any previous source in slot 0.
                updateLiveDataRegistration(0, modelSubtitleText);
                if (modelSubtitleText != null) {
                    modelSubtitleTextGetValue = modelSubtitleText.getValue();
                } else {
                    modelSubtitleTextGetValue = null;
                }
            } else {
                modelSubtitleTextGetValue = null;
            }
            if ((26 & dirtyFlags) != 0) {
                LiveData<Integer> modelViewDatesPickerVisibility = null;
                if (model != null) {
                    modelViewDatesPickerVisibility = model.getViewDatesPickerVisibility();
                }
                updateLiveDataRegistration(1, modelViewDatesPickerVisibility);
                Integer modelViewDatesPickerVisibilityValue = null;
                if (modelViewDatesPickerVisibility != null) {
                    modelViewDatesPickerVisibilityValue = modelViewDatesPickerVisibility.getValue();
                }
                // 1 marks a null value, which later becomes a hidden picker rather than visibility
                // 0.
                viewDatesPickerVisibilityJavaLangObjectNull = modelViewDatesPickerVisibilityValue == null ? 1 : 0;
                if (modelViewDatesPickerVisibilityValue != null) {
                    modelViewDatesPickerVisibilityGetValue = modelViewDatesPickerVisibilityValue.intValue();
                } else {
                    modelViewDatesPickerVisibilityGetValue = 0;
                }
                if ((26 & dirtyFlags) != 0) {
                    if (viewDatesPickerVisibilityJavaLangObjectNull != 0) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
            } else {
                viewDatesPickerVisibilityJavaLangObjectNull = 0;
                modelViewDatesPickerVisibilityGetValue = 0;
            }
            // 24 = 8 + 16: the click listener comes from the model itself, not from a LiveData, so
            // only a model change or a full rebind refreshes it.
            if ((24 & dirtyFlags) != 0) {
                if (model != null) {
                    modelOnClickListener = model.getOnClickListener();
                } else {
                    modelOnClickListener = null;
                }
            } else {
                modelOnClickListener = null;
            }
            // 28 = 4 + 8 + 16 is the dates counterpart of the subtitle mask.
            if ((28 & dirtyFlags) != 0) {
                LiveData<CharSequence> modelDatesText = null;
                if (model != null) {
                    modelDatesText = model.getDatesText();
                }
                updateLiveDataRegistration(2, modelDatesText);
                if (modelDatesText != null) {
                    modelDatesTextGetValue = modelDatesText.getValue();
                } else {
                    modelDatesTextGetValue = null;
                }
            } else {
                modelDatesTextGetValue = null;
            }
        } else {
            viewDatesPickerVisibilityJavaLangObjectNull = 0;
            modelSubtitleTextGetValue = null;
            modelOnClickListener = null;
            modelDatesTextGetValue = null;
            modelViewDatesPickerVisibilityGetValue = 0;
        }
        // A missing visibility value hides the whole picker.
        if ((26 & dirtyFlags) == 0) {
            // Outside the visibility mask this value is never applied, because the setVisibility
            // call below is skipped.
            modelViewDatesPickerVisibilityGetValue = 0;
        } else if (viewDatesPickerVisibilityJavaLangObjectNull != 0) {
            // 8 is View.GONE; a non-null value passes through unchanged, so 4 stays
            // View.INVISIBLE.
            modelViewDatesPickerVisibilityGetValue = 8;
        }
        if ((28 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.dates, modelDatesTextGetValue);
        }
        if ((26 & dirtyFlags) != 0) {
            // Visibility goes on the root FrameLayout, so it shows or hides the whole layout,
            // while the click listener goes on the inner ConstraintLayout.
            this.mboundView0.setVisibility(modelViewDatesPickerVisibilityGetValue);
        }
        if ((24 & dirtyFlags) != 0) {
            this.mboundView1.setOnClickListener(modelOnClickListener);
        }
        if ((25 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, modelSubtitleTextGetValue);
        }
    }
}
