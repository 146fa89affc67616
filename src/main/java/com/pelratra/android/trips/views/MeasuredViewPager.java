package com.pelratra.android.trips.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.swoodoo.R;

public class MeasuredViewPager extends ViewPager {

    /**
     * This is the fraction of the pager's measured width given to each child when it is measured.
     * It is read from the mvpChildWidth attribute and defaults to 1.
     */
    private float childWidth = 1f;
    private int useHeightPosition = -1;

    public MeasuredViewPager(Context context) {
        super(context);
    }

    public MeasuredViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MeasuredViewPager);
        childWidth = typedArray.getFloat(R.styleable.MeasuredViewPager_mvpChildWidth, 1f);
        typedArray.recycle();
    }

    /**
     * Returns -1 when there is no child at childIndex. Otherwise it returns the larger of
     * maxChildHeight and that child's height, measured with capped width and unbounded height.
     */
    private int getChildHeight(int maxChildHeight, int widthMeasureSpecCustom, int childIndex) {
        View child = getChildAt(childIndex);
        if (child == null) {
            return -1;
        }
        child.measure(MeasureSpec.makeMeasureSpec(widthMeasureSpecCustom, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int childHeight = child.getMeasuredHeight();
        if (childHeight > maxChildHeight) {
            maxChildHeight = childHeight;
        }
        return maxChildHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure sets the measured width used below. The second measure, at the end,
        // applies the computed height cap.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childHeight;
        // This is a pixel size, not a packed spec. For example, width 1000 px with childWidth 0.8
        // gives 800.
        int widthMeasureSpecCustom = (int) (getMeasuredWidth() * childWidth);
        childHeight = 0;
        // The chosen position's height is preferred. If that child is missing or has zero height,
        // the tallest child is used instead.
        if (useHeightPosition != -1) {
            childHeight = getChildHeight(childHeight, widthMeasureSpecCustom, useHeightPosition);

        }

        if (childHeight <= 0) {
            childHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                childHeight = getChildHeight(childHeight, widthMeasureSpecCustom, i);
            }
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    /**
     * -1 means use the tallest child. Changing it takes effect on the next measure pass.
     */
    public void usePositionHeight(int useHeightPosition) {
        this.useHeightPosition = useHeightPosition;
    }
}
