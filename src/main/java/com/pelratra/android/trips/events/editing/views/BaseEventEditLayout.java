/*
 * Keeps an event's start and end date-times across Android view state saving, as a base that
 * subclasses fill through the protected fields. onSaveInstanceState wraps the superclass state
 * together with both values in a SavedState. onRestoreInstanceState unwraps it, handing the inner
 * state to the superclass before copying the two values back.
 */
package com.pelratra.android.trips.events.editing.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.time.ZonedDateTime;

public abstract class BaseEventEditLayout extends LinearLayout {

    /**
     * Package-private contract for receiving a start and an end time as hour and minute, plus a
     * time-zone string for each end.
     */
    interface EventTimeSetter {
        void setStartTime(int hour, int minute);

        void setEndTime(int hour, int minute);

        void setStartTimeZone(String tz);

        void setEndTimeZone(String tz);
    }

    protected ZonedDateTime startDateTime;
    protected ZonedDateTime endDateTime;

    public BaseEventEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState below, and the superclass
        // must receive its own inner state rather than the wrapper.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        startDateTime = savedState.startDateTime;
        endDateTime = savedState.endDateTime;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, this);
    }

    private static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private final ZonedDateTime startDateTime;
        private final ZonedDateTime endDateTime;

        /**
         * Captures the layout's current start and end values when the state is saved.
         */
        private SavedState(Parcelable superState, BaseEventEditLayout layout) {
            super(superState);
            this.startDateTime = layout.startDateTime;
            this.endDateTime = layout.endDateTime;
        }

        /**
         * Reads in the same order writeToParcel writes: superclass data, then start, then end,
         * both through Java serialization; changing either order breaks restoring.
         */
        private SavedState(Parcel in) {
            super(in);
            this.startDateTime = (ZonedDateTime) in.readSerializable();
            this.endDateTime = (ZonedDateTime) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(startDateTime);
            out.writeSerializable(endDateTime);
        }
    }
}
