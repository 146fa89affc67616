/*
 * Renders one property-type carousel tile: the model's click listener on the root, its image path
 * with placeholder and error resources on the image view, and its price and property-type text.
 * setModel stores the model, sets dirty bit 1 and requests a rebind, while invalidateAll sets bit
 * 2. executeBindings later takes and clears the flags under the lock, reads the model once and
 * pushes the values to the views. A null model clears every bound value.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.frontdoor.carousel.PropertyTypeCarouselItem;
import com.pelratra.android.swoodoo.R;

public class FrontDoorPropertyCardBinding extends FrontDoorPropertyItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.image to slot 4 of the bindings array the constructor receives, where it is cast
     * to the CardView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mboundView0;
    private final ImageView mboundView1;
    private long mDirtyFlags;


    /**
     * mapBindings walks the root's view tree into a five-slot array, slot 0 being the root, which
     * the private constructor unpacks.
     */
    public FrontDoorPropertyCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes,
                sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Returns false for every field because this binding registers no observable fields, its local
     * field count being 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    protected void executeBindings() {
        long dirtyFlags;
        int imagePlaceholder;
        String imagePath;
        CharSequence price;
        CharSequence propertyType;
        int imageErrorResource;
        android.view.View.OnClickListener clickListener;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PropertyTypeCarouselItem tileModel = this.mModel;
        clickListener = null;
        imageErrorResource = 0;
        price = null;
        imagePath = null;
        imagePlaceholder = 0;
        propertyType = null;

        // Mask 3 covers both bit 1 (new model) and bit 2 (full rebind). When the model is null the
        // defaults above stay, so a tile rebound with null loses its click listener, image path
        // and both texts.
        if ((dirtyFlags & 3) != 0 && tileModel != null) {
            imagePath = tileModel.getImagePath();
            price = tileModel.getPrice();
            propertyType = tileModel.getPropertyType();
            clickListener = tileModel.getClickListener();
            imagePlaceholder = tileModel.getImagePlaceholder();
            imageErrorResource = tileModel.getImageErrorResource();
        }
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setOnClickListener(clickListener);
            ImageViewBindings.setImageUrl(this.mboundView1, null, imagePath, imagePlaceholder, null, imageErrorResource, null, null, null, null, null);
            TextViewBindingAdapter.setText(this.price, price);
            TextViewBindingAdapter.setText(this.propertyType, propertyType);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (BR.model == variableId) {
            setModel((PropertyTypeCarouselItem) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setModel(PropertyTypeCarouselItem item) {
        mModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    private FrontDoorPropertyCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[4]
                , (TextView) bindings[3]
                ,(TextView) bindings[2]
        );
        // -1 marks every bit dirty while the views are wired; invalidateAll at the end replaces it
        // with 2, so the first executeBindings takes the full-rebind path.
        this.mDirtyFlags = -1;
        this.mboundView0 =  (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((String) null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag((String) null);
        this.price.setTag((String) null);
        this.propertyType.setTag((String) null);
        // Stores this binding on the root so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(R.id.image, 4);
    }

}
