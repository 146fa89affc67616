package com.pelratra.android.streamingsearch.model.inlineads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * How the ads of a response are handed out between results: each ad once, or the whole list
 * again as many times as the response asks.
 */
public interface InlineAdIteratorFactory {

    /**
     * Each ad once, in order.
     */
    InlineAdIteratorFactory NO_REPETITION = new InlineAdIteratorFactory() {
        @Override
        public <T> Iterator<T> createIterator(List<T> ads, int repetitionCount) {
            return ads.iterator();
        }
    };

    /**
     * The whole list, then again repetitionCount more times.
     */
    InlineAdIteratorFactory REPEAT_N_TIMES = new InlineAdIteratorFactory() {
        @Override
        public <T> Iterator<T> createIterator(List<T> ads, int repetitionCount) {
            List<T> repeated = new ArrayList<>(ads);
            for (int i = 0; i < repetitionCount; i++) {
                repeated.addAll(ads);
            }
            return repeated.iterator();
        }
    };

    /**
     * The list over and over, without end; an empty list gives nothing. repetitionCount is not
     * used.
     */
    InlineAdIteratorFactory REPEAT_FOREVER = new InlineAdIteratorFactory() {
        @Override
        public <T> Iterator<T> createIterator(List<T> ads, int repetitionCount) {
            List<T> cycle = new ArrayList<>(ads);
            return new Iterator<T>() {
                private int next = 0;

                @Override
                public boolean hasNext() {
                    return !cycle.isEmpty();
                }

                @Override
                public T next() {
                    if (cycle.isEmpty()) {
                        throw new NoSuchElementException();
                    }
                    T ad = cycle.get(next);
                    next = (next + 1) % cycle.size();
                    return ad;
                }
            };
        }
    };

    <T> Iterator<T> createIterator(List<T> ads, int repetitionCount);
}
