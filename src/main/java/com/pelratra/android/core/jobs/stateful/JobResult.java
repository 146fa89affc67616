package com.pelratra.android.core.jobs.stateful;

import com.pelratra.android.core.jobs.BackgroundJob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The outcome of a {@link StatefulJob}: the new state, if any, and the jobs to run next.
 */
public final class JobResult<T> {

    private final boolean hasNewStateData;
    private final T newStateData;
    private final List<BackgroundJob> jobsToTrigger;

    private JobResult(Builder<T> builder) {
        this.hasNewStateData = builder.hasNewStateData;
        this.newStateData = builder.newStateData;
        this.jobsToTrigger = Collections.unmodifiableList(new ArrayList<>(builder.jobsToTrigger));
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    /**
     * A builder already holding the new state.
     */
    public static <T> Builder<T> builder(T newStateData) {
        return new Builder<T>().withNewStateData(newStateData);
    }

    public boolean hasNewStateData() {
        return hasNewStateData;
    }

    public T getNewStateData() {
        return newStateData;
    }

    public List<BackgroundJob> getJobsToTrigger() {
        return jobsToTrigger;
    }

    public static final class Builder<T> {

        private boolean hasNewStateData;
        private T newStateData;
        private final List<BackgroundJob> jobsToTrigger = new ArrayList<>();

        private Builder() {
        }

        public Builder<T> withNewStateData(T newStateData) {
            this.hasNewStateData = true;
            this.newStateData = newStateData;
            return this;
        }

        /**
         * Adds a job to submit once the new state is set; jobs are submitted in the order added.
         */
        public Builder<T> withJobToTrigger(BackgroundJob job) {
            jobsToTrigger.add(job);
            return this;
        }

        public JobResult<T> build() {
            return new JobResult<>(this);
        }
    }
}
