/*
 * Tracks where a search's polling is and mirrors it onto a progress view. start, end and error
 * each set the state and then update the view at once, and setTargetView applies the current state
 * as soon as a view is attached. Only the state goes into a parcel and the view reference is
 * dropped, so after a restore the screen must call setTargetView again before any change shows.
 */
package com.pelratra.android.streamingsearch.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.pelratra.android.core.util.ParcelUtils;

import java.lang.ref.WeakReference;

/**
 * Where a streaming search is in its polling, shown on a progress view: visible while the search
 * runs, hidden once it has ended or failed. The view is held weakly and is not parceled; a screen
 * attaches its own view after restoring.
 */
public class StreamingSearchProgress implements Parcelable {

    /**
     * NOT_STARTED is also the fallback when a parcel holds no state.
     */
    private enum State {
        NOT_STARTED,
        RUNNING,
        ENDED,
        ERROR
    }

    private State state;

    /**
     * Weak, so keeping this object beyond a screen's life does not keep that screen's view alive.
     * Transient, because writeToParcel never writes it.
     */
    private transient WeakReference<View> targetView;

    public StreamingSearchProgress() {
        state = State.NOT_STARTED;
    }

    private StreamingSearchProgress(Parcel in) {
        state = ParcelUtils.readEnum(in, State.class);
        // A null read from the parcel falls back to NOT_STARTED, so state is never null after
        // construction.
        if (state == null) {
            state = State.NOT_STARTED;
        }
    }

    public void start() {
        state = State.RUNNING;
        updateTargetView();
    }

    public void end() {
        state = State.ENDED;
        updateTargetView();
    }

    public void error() {
        state = State.ERROR;
        updateTargetView();
    }

    public boolean isRunning() {
        return state == State.RUNNING;
    }

    public void setTargetView(View view) {
        // Passing null detaches the view just as clearTargetView does; a non-null view gets the
        // current state at once.
        targetView = view == null ? null : new WeakReference<>(view);
        updateTargetView();
    }

    /**
     * Unlike setTargetView, this leaves the detached view showing whatever visibility it had.
     */
    public void clearTargetView() {
        targetView = null;
    }

    private void updateTargetView() {
        // Nothing happens when no view is attached or the view has already been collected.
        View view = targetView == null ? null : targetView.get();
        if (view != null) {
            // Only RUNNING shows the view. NOT_STARTED, ENDED and ERROR all set GONE, which also
            // gives up the view's layout space.
            view.setVisibility(state == State.RUNNING ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String toString() {
        return "StreamingSearchProgress{" + state + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the state; the private parcel constructor reads it back in the same order.
        ParcelUtils.writeEnum(dest, state);
    }

    public static final Creator<StreamingSearchProgress> CREATOR = new Creator<StreamingSearchProgress>() {
        @Override
        public StreamingSearchProgress createFromParcel(Parcel in) {
            return new StreamingSearchProgress(in);
        }

        @Override
        public StreamingSearchProgress[] newArray(int size) {
            return new StreamingSearchProgress[size];
        }
    };
}
