/*
 * Vertical RecyclerView divider that draws the app's responsive inset divider drawable between
 * items instead of the default one.
 */
package com.pelratra.android.account.trips;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.pelratra.android.swoodoo.R;

public class TripsItemDecoration extends DividerItemDecoration {

    public TripsItemDecoration(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, R.drawable.redesign_list_divider_responsive_inset));
    }
}
