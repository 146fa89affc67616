package com.pelratra.android.streamingsearch.results.list;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.streamingsearch.model.inlineads.InlineAdIteratorFactory;
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAd;
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAdResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Class adds collation logic and presentation details to InlineAdResponse objects
 */
public final class InlineAdCollator {

    /**
     * Builds the list item for one ad. It receives the next result's 1-based number, the ad's
     * position in the collated list, and the running ad count.
     */
    interface ImpressionGenerator {
        Object generateImpression(int resultIndex, int adIndex, int impressionNumber, Object ad);
    }

    /**
     * Throws even when reached by reflection, so the class stays static-only.
     */
    private InlineAdCollator() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * Collate results with KN ads using the current parameters
     *
     * @param knInlineAdResponse The response value object
     * @param results            A list of results to integrate the ads into
     * @return A List of Objects containing the results along with InlineAd's
     */
    public static List<Object> collate(final KNInlineAdResponse knInlineAdResponse, final List<?> results) {

        List inlineAds = new ArrayList();
        int coreResultsBetweenAds;
        int coreResultsBeforeFirstAd;
        int inlineAdRepetitionCount;
        InlineAdIteratorFactory inlineAdRepetitionPolicy;

        // Without a response the ad list is empty, and the defaults only fill the remaining
        // parameters.
        if (knInlineAdResponse == null) {
            coreResultsBetweenAds = 5;
            coreResultsBeforeFirstAd = 0;
            inlineAdRepetitionCount = 0;
            inlineAdRepetitionPolicy = KNInlineAdResponse.DEFAULT_REPETITION_POLICY;
        } else {
            inlineAds.addAll(knInlineAdResponse.getInlineAds());
            coreResultsBetweenAds = knInlineAdResponse.getCoreResultsBetweenAds();
            coreResultsBeforeFirstAd = knInlineAdResponse.getCoreResultsBeforeFirstAd();
            inlineAdRepetitionCount = knInlineAdResponse.getInlineAdRepetitionCount();
            inlineAdRepetitionPolicy = knInlineAdResponse.getInlineAdRepetitionPolicy();
        }


        return realCollate(inlineAds, coreResultsBetweenAds, coreResultsBeforeFirstAd, inlineAdRepetitionCount,
                inlineAdRepetitionPolicy, results,
                (resultIndex, adIndex, impressionNumber, ad) -> new InlineAdItem(resultIndex, adIndex, impressionNumber, (KNInlineAd) ad));
    }

    /**
     * Example with 2 results before the first ad and 3 between, over results R0..R6: R0 R1 A1 R2
     * R3 R4 A2 R5 R6. A value of 0 between ads allows only the first ad, because the countdown
     * then goes negative and never returns to 0. A negative start places no ads.
     */
    private static List<Object> realCollate(
            final List<?> inlineAds,
            final int coreResultsBetweenAds,
            final int coreResultsBeforeFirstAd,
            final int inlineAdRepetitionCount,
            final InlineAdIteratorFactory repetitionPolicy,
            final List<?> results,
            ImpressionGenerator impressionGenerator
    ) {
        List<Object> collatedResults = new ArrayList<>();

        // Null results give an empty list, even when ads exist.
        if (results == null) {
            return collatedResults;
        }

        Iterator<Object> inlineAdIterator = (Iterator<Object>) repetitionPolicy.createIterator(new ArrayList<>(inlineAds), inlineAdRepetitionCount);

        int resultsIndex = 0;
        int adIndex = 0;
        int resultsTillNextAd = coreResultsBeforeFirstAd;

        for (Object result : results) {
            if (resultsTillNextAd == 0) {
                // we have just exhausted our results allowance for inline ads
                // now it's time to ask ourselves "do we have any more ads? if so, then we need to add an ad.
                Object inlineAd = null;

                // When no ad is available the slot is skipped, but the countdown still restarts.
                if (inlineAdIterator.hasNext()) {
                    try {
                        inlineAd = inlineAdIterator.next();
                    } catch (NoSuchElementException e) {
                        // ignore
                    }
                }

                if (inlineAd != null) {
                    // add an ad
                    ++adIndex;
                    // This ad's position in collatedResults. For example, the second ad after 5
                    // results lands at 2 + 5 - 1 = 6, provided every earlier ad was added.
                    final int index = adIndex + resultsIndex - 1;
                    try {
                        collatedResults.add(impressionGenerator.generateImpression(resultsIndex + 1, index, adIndex, inlineAd));
                    } catch (Exception e) {
                        CrashReporter.crashlytics(new IllegalStateException("Could not generate impression", e));
                    }
                }
                resultsTillNextAd = coreResultsBetweenAds; // reset
            }

            --resultsTillNextAd;
            ++resultsIndex;
            collatedResults.add(result);
        }

        return collatedResults;
    }

}
