/*
 * Compound form field that shows a label and a value in an inflated TextInputLayout and EditText
 * while acting as one clickable control that takes no typing. The label and value are kept in
 * labelText and contentText, and every change is re-rendered through initViews. initViews decides
 * whether the label floats above the value or sits inside the empty field as its hint. Only those
 * two strings are saved and restored, in this view's own SavedState, and the child EditText does
 * not save or restore on its own.
 */
package com.pelratra.android.trips.events.editing.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.ResourceIds;
import com.pelratra.android.swoodoo.R;

public class TripsEventLabelTextView extends BaseTripsEditView {

    private TextInputLayout label;
    private EditText editText;

    private String labelText;
    private String contentText;

    public TripsEventLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void findViews() {
        label = (TextInputLayout) findViewById(R.id.label);
        editText = (EditText) findViewById(R.id.edit_text);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation comes first so findViews has children to find, and the attributes are read
        // before initViews renders them.
        inflateView(context);
        initAttributes(attrs);
        findViews();
        initViews();
    }

    private void initAttributes(AttributeSet attrs) {
        // Reads the telLabel and telContent attributes; either one is null when it is absent from
        // the layout.
        TypedArray mEventLabelAttrs = getContext().obtainStyledAttributes(attrs, ResourceIds.Styleable.TripsEventLabelTextView);
        labelText = mEventLabelAttrs.getString(R.styleable.TripsEventLabelTextView_telLabel);
        contentText = mEventLabelAttrs.getString(R.styleable.TripsEventLabelTextView_telContent);
        mEventLabelAttrs.recycle();
    }

    /**
     * With content, the label becomes the layout hint and the text fills the field; with no
     * content, the field is cleared and the label becomes its hint.
     */
    private void initViews() {
        if (!TextUtils.isEmpty(contentText)) {
            label.setHint(labelText);
            editText.setText(contentText);
        } else {
            editText.setText("");
            editText.setHint(labelText);
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Restores only this view's own state, not its children's, so the EditText's saved text
        // cannot overwrite what onRestoreInstanceState re-renders.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Saves only this view's own state; the children's state is carried in SavedState instead.
        dispatchFreezeSelfOnly(container);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextInputLayout getLabel() {
        return label;
    }

    public String getText() {
        return editText.getText().toString();
    }

    protected void inflateView(Context context) {
        inflate(context, R.layout.trips_text_input_layout_edit_text, this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast holds because onSaveInstanceState always returns a SavedState; the restored
        // strings are then re-rendered through initViews.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        labelText = savedState.label;
        contentText = savedState.text;
        initViews();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, labelText, contentText);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public void setLabel(String label) {
        this.labelText = label;
        initViews();
    }

    public void setText(String text) {
        // The layout hint is set only when a label exists; initViews then places the label
        // depending on whether the new text is empty.
        if (!TextUtils.isEmpty(labelText)) {
            this.label.setHint(labelText);
        }

        this.contentText = text;
        // The value also becomes the view's content description.
        this.setContentDescription(text);
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event keeps touches away from the EditText, so it never takes focus
        // or input, and this view's own click listener receives the taps.
        return true;
    }

    static class SavedState extends BaseSavedState {

        private String label;
        private String text;

        public SavedState(Parcel source) {
            super(source);
            this.label = source.readString();
            this.text = source.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes the label and then the text; the Parcel constructor reads them back in the
            // same order.
            super.writeToParcel(out, flags);
            out.writeString(label);
            out.writeString(text);
        }

        public SavedState(Parcelable superState, String label, String text) {
            super(superState);
            this.label = label;
            this.text = text;
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }

}
