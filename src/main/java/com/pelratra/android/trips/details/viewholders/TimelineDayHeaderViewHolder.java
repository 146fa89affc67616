/*
 * Holds the views and drawing objects for one timeline day header, and recolors the header each
 * time a date is shown. A rounded-rectangle shape and a Paint are created once per holder. Unless
 * isMomondo() is true, showDate picks one color from the selected state and applies it to both the
 * Paint and the date's background shape. The Paint is exposed for the caller's own drawing.
 */
package com.pelratra.android.trips.details.viewholders;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public class TimelineDayHeaderViewHolder {
    final View itemView;
    private final TextView date;
    private Paint paint;
    private GradientDrawable shape;
    private int backgroundColor;
    public TimelineDayHeaderViewHolder(View itemView) {
        this.itemView = itemView;
        date = (TextView) itemView.findViewById(R.id.date);
        paint = new Paint();
        paint.setStrokeWidth(2.0f);
        shape = new GradientDrawable();

        shape.setShape(GradientDrawable.RECTANGLE);
        // The corner radius is the header height dimension converted to whole pixels.
        shape.setCornerRadius(itemView.getResources().getDimensionPixelSize(R.dimen.tripTimelineDayHeaderHeight));
    }

    public Paint getBackgroundPaint() {
        return paint;
    }

    public TextView getDateView() {
        return date;
    }

    public View getItemView() {
        return itemView;
    }

    public void showDate(String dayHeader, boolean isDaySelected) {
        date.setText(dayHeader);
        if (!KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            backgroundColor = ContextCompat.getColor(itemView.getContext(), isDaySelected ? R.color.brand_blue : R.color.brand_gray_dark);
            paint.setColor(backgroundColor);

            // The same shape instance is recolored and set again on every call instead of building
            // a new drawable.
            shape.setColor(backgroundColor);
            date.setBackground(shape);
        }
    }

}
