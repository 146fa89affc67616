/*
 * Card that lists the fees of one category under a label taken from the feesCardLabel XML
 * attribute. setFees clears the list each time, then either hides the card when there are no fees
 * or builds one tappable row per fee with divider lines between rows. A tap on a row opens that
 * fee's URL in the browser.
 */
package com.pelratra.android.directory.airlinedetails;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.common.device.BrowserUtils;
import com.pelratra.android.directory.model.DirectoryAirlineFee;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class DirectoryAirlineFeesCardView extends CardView {

    private final LinearLayout list;

    public DirectoryAirlineFeesCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.directory_airlinedetails_feescard, this);
        // Reads this view's custom attributes from its XML declaration.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.DirectoryAirlineFeesCardView);
        // The string must be read before recycle().
        String labelText = styledAttributes.getString(R.styleable.DirectoryAirlineFeesCardView_feesCardLabel);
        styledAttributes.recycle();
        ((TextView) findViewById(R.id.label)).setText(labelText);
        list = (LinearLayout) findViewById(R.id.list);
    }

    /**
     * A divider goes before every row except the first, based on the child count. Example: 3 fees
     * give row, line, row, line, row, which is 5 children. This relies on setFees having emptied
     * the list first.
     */
    private void inflateFeeViews(List<DirectoryAirlineFee> fees) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final DirectoryAirlineFee fee : fees) {
            if (list.getChildCount() > 0) {
                // Attaching to the list on inflate adds the divider directly.
                inflater.inflate(R.layout.line_horizontal_with_margins, list);
            }
            // Inflated without attaching so the returned view is the row itself; it is added only
            // after its text and click handler are set.
            TextView child = (TextView) inflater.inflate(R.layout.directory_airlinedetails_feeitem, list, false);
            child.setText(fee.getText());
            child.setOnClickListener(v -> BrowserUtils.openUrl(fee.getUrl(), v.getContext()));
            list.addView(child);
        }
    }

    public void setFees(List<DirectoryAirlineFee> fees) {
        // Clearing first stops a repeated call from appending to the old rows and keeps the
        // divider count correct.
        list.removeAllViews();
        if (fees == null || fees.isEmpty()) {
            setVisibility(GONE);
        } else {
            inflateFeeViews(fees);
            setVisibility(VISIBLE);
        }
    }
}
