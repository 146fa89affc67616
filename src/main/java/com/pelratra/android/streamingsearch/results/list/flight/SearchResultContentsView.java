/*
 * Inflates one of two result-content layouts into itself, choosing the revamped one when
 * AppConfig's Feature_Fares_And_Fees_Revamp flag is on, and stacks the children vertically.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

/**
 * This view represents the main content of a single search result item.
 */
public class SearchResultContentsView extends LinearLayout {

    public SearchResultContentsView(Context context) {
        this(context, null);
    }

    public SearchResultContentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated views directly. The flag is read once per
        // construction, so a change affects only views created later.
        inflate(context, KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Fares_And_Fees_Revamp() ?
                R.layout.sblrt_streamingsearch_flights_results_listitem_searchresult_contents_revamp :
                R.layout.sblrt_streamingsearch_flights_results_listitem_searchresult_contents, this);
        setOrientation(VERTICAL);
    }
}
