package com.pelratra.android.core.jobs.stateful;

import android.content.Context;

/**
 * A step of a stateful job chain: computes the next state from the current one, and may name
 * background jobs to run next. Steps are handled one at a time by the
 * {@link StatefulBackgroundJobController}.
 */
public abstract class StatefulJob<T> {

    public abstract JobResult<T> handle(Context context, T state);

    /**
     * The holder of the state this step reads and replaces.
     */
    public abstract StateDataHolder<?> getStateManager();
}
