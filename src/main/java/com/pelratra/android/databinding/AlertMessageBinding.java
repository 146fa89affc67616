/*
 * Binds a MessageModel to an alert card made of a header, a link, an icon and a body text view.
 * setModel and invalidateAll set dirty bits and request a rebind. onFieldChange sets bits when
 * either of the two observed LiveData values emits. executeBindings takes and clears the bits
 * under the lock, rereads only the model parts those bits name, moves its observers onto the
 * model's current LiveData, and writes view properties in groups chosen by bit masks. mDirtyFlags
 * is the state these callers share, and every access to it synchronizes on the binding.
 */
package com.pelratra.android.databinding;

import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.MessageModel;
import com.pelratra.android.swoodoo.R;

/**
 * Dirty bits: 1 means the body-visibility LiveData emitted, 2 means the body-text LiveData
 * emitted, 4 means a new model, and 8 means a full rebind. For example, dirtyFlags = 1 updates
 * only the body visibility, while dirtyFlags = 4 refreshes everything.
 */
public class AlertMessageBinding extends MessageBindingBase {
    /**
     * Null because this layout merges in no included layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to their slot in the bindings array;
     * alertTop, alertBottom and alertMiddle take slots 5, 6 and 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending dirty bits as described on the class; only executeBindings clears them.
     */
    private long mDirtyFlags;
    /**
     * The root card, taken from slot 0 of the bindings array.
     */
    private final CardView mboundView0;

    static {
        sViewsWithIds.put(R.id.alertTop, 5);
        sViewsWithIds.put(R.id.alertBottom, 6);
        sViewsWithIds.put(R.id.alertMiddle, 7);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Read under the same lock that every writer of mDirtyFlags takes, so a long written on
        // another thread is seen whole.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public AlertMessageBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree into an eight-slot array: slot 0 is the root, slots 1 to
        // 4 are views tagged for binding, and slots 5 to 7 come from sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private AlertMessageBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 2 is the number of observed fields, which matches localFieldId 0 and 1 in
        // onFieldChange.
        super(dataBindingComponent, view, 2, (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[3]);
        // All bits set, so nothing counts as bound before invalidateAll below replaces the value
        // with 8.
        this.mDirtyFlags = -1;
        // Clears the binding tags that mapBindings used to find these views.
        this.header.setTag(null);
        this.link.setTag(null);
        CardView cardView = (CardView) bindings[0];
        this.mboundView0 = cardView;
        cardView.setTag(null);
        this.messageIcon.setTag(null);
        this.text.setTag(null);
        // Stores this binding on the root view, so a later lookup of the root can return it.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 8 falls inside every mask that executeBindings tests
            // (12, 13, 14 and 15), so it alone forces every view to be rewritten.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // localFieldId is the observer slot. Only fieldId == BR._all, meaning the whole value changed,
        // marks anything dirty.
        if (localFieldId == 0) {
            return onChangeModelMessageBodyVisibility((LiveData) obj, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeModelMessageBodyText((LiveData) obj, fieldId);
    }

    /**
     * The visibility LiveData emitting sets bit 1. Other field ids return false, so no rebind is
     * requested for them.
     */
    private boolean onChangeModelMessageBodyVisibility(LiveData<Integer> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Same as the visibility handler, but uses bit 2 for the body text.
     */
    private boolean onChangeModelMessageBodyText(LiveData<CharSequence> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.model != variableId) {
            return false;
        }
        setModel((MessageModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.MessageBindingBase
    public void setModel(MessageModel messageModel) {
        // The field is assigned before the bit is set, so the pass that bit triggers reads the new
        // model.
        this.mModel = messageModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.model);
        // Only schedules executeBindings; the views change on that later pass, not here.
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        CharSequence bodyText;
        int headerVisibility;
        int linkVisibility;
        int messageIconVisibility;
        MovementMethod movementMethod;
        View.OnClickListener onClickListener;
        String linkText;
        String headerText;
        boolean bodyVisibilityMissing;
        Integer bodyVisibilityValue;
        // Snapshots and clears the bits in one step, so a bit set while the pass runs triggers
        // another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MessageModel messageModel = this.mModel;
        // Mask 15 covers bits 1, 2, 4 and 8; if none is set, every value keeps its default.
        if ((dirtyFlags & 15) != 0) {
            // Mask 12 means a new model or a full rebind; the plain model properties are reread
            // only then. A null model yields null texts and visibility 0, which is View.VISIBLE.
            if ((dirtyFlags & 12) != 0 && messageModel != null) {
                onClickListener = messageModel.getLinkClickListener();
                headerText = messageModel.getHeaderText();
                headerVisibility = messageModel.getHeaderVisibility();
                movementMethod = messageModel.getMessageBodyMovementMethod();
                linkVisibility = messageModel.getLinkVisibility();
                messageIconVisibility = messageModel.getMessageIconVisibility();
                linkText = messageModel.getLinkText();
            } else {
                onClickListener = null;
                headerText = null;
                headerVisibility = 0;
                movementMethod = null;
                linkVisibility = 0;
                messageIconVisibility = 0;
                linkText = null;
            }
            // Mask 13 means the visibility emitted, a new model arrived, or a full rebind. For
            // example, dirtyFlags = 2 skips this block.
            if ((dirtyFlags & 13) != 0) {
                LiveData<Integer> messageBodyVisibility = messageModel != null ? messageModel.getMessageBodyVisibility() : null;
                // Moves the slot 0 observer onto the model's current LiveData and drops the old
                // one; a null LiveData only drops it.
                updateLiveDataRegistration(0, messageBodyVisibility);
                bodyVisibilityValue = messageBodyVisibility != null ? messageBodyVisibility.getValue() : null;
                bodyVisibilityMissing = bodyVisibilityValue == null;
                if ((dirtyFlags & 13) != 0) {
                    dirtyFlags |= bodyVisibilityMissing ? 32 : 16;
                }
            } else {
                bodyVisibilityValue = null;
                bodyVisibilityMissing = false;
            }
            // Mask 14 means the text emitted, a new model arrived, or a full rebind; slot 1 is
            // re-registered the same way as slot 0.
            if ((dirtyFlags & 14) != 0) {
                LiveData<CharSequence> messageBodyText = messageModel != null ? messageModel.getMessageBodyText() : null;
                updateLiveDataRegistration(1, messageBodyText);
                bodyText = messageBodyText != null ? messageBodyText.getValue() : null;
            } else {
                bodyText = null;
            }
        } else {
            linkText = null;
            messageIconVisibility = 0;
            onClickListener = null;
            headerVisibility = 0;
            linkVisibility = 0;
            headerText = null;
            bodyVisibilityMissing = false;
            movementMethod = null;
            bodyVisibilityValue = null;
            bodyText = null;
        }
        // Without a visibility value the message body is hidden.
        int textVisibility = (dirtyFlags & 13) != 0 ? (bodyVisibilityMissing ? View.GONE : bodyVisibilityValue.intValue()) : 0;
        // The writes use the same masks as the reads above. For example, dirtyFlags = 1 leaves
        // every view alone except the body text's visibility.
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.header, headerText);
            this.header.setVisibility(headerVisibility);
            this.link.setOnClickListener(onClickListener);
            TextViewBindingAdapter.setText(this.link, linkText);
            this.link.setVisibility(linkVisibility);
            this.messageIcon.setVisibility(messageIconVisibility);
            TextViewBindings.setTextViewMovementMethod(this.text, movementMethod);
        }
        if ((dirtyFlags & 14) != 0) {
            // A null body text, for example from a null model, is passed through to the adapter
            // unchanged.
            TextViewBindingAdapter.setText(this.text, bodyText);
        }
        if ((dirtyFlags & 13) != 0) {
            this.text.setVisibility(textVisibility);
        }
    }
}
