/*
 * Callback for a chosen start or end date, passing the fragment view model that produced it.
 */
package com.pelratra.android.dateselector;

import java.time.LocalDate;

public interface DateSelectionListener {

    void onStartDateSelected(BaseDateSelectorFragment2 fragmentViewModel, LocalDate local);

    void onEndDateSelected(BaseDateSelectorFragment2 fragmentViewModel, LocalDate local);

}
