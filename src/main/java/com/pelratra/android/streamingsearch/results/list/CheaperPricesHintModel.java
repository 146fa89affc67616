/*
 * Supplies the count, price text and reset action that one hint row displays.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.view.View;

public interface CheaperPricesHintModel {

    int getCheaperCount();

    String getCheapestHiddenPrice();

    View.OnClickListener getClickAction();
}
