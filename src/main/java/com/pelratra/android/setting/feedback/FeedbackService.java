package com.pelratra.android.setting.feedback;

import o.a0.l_2;
import o.a0.o_2;
import o.a0.q;

public interface FeedbackService {
    /**
     * trackedFlights is null when no flights are tracked. FeedbackFragment always sends rating -1.
     */
    @o_2("/k/feedback")
    @l_2
    j.b.m.b.l_2<String> feedback(@q("posted") boolean posted, @q("rating") int rating, @q("username") String userName, @q("trackedFlights") String trackedFlights, @q("body") String feedbackMsg, @q("consent") Boolean permission);
}
