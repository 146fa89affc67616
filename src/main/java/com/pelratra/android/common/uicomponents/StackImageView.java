package com.pelratra.android.common.uicomponents;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one image, or several images stacked on top of each other with a diagonal offset, for
 * example the logos of the airlines of a flight.
 */
public class StackImageView extends FrameLayout {

    /**
     * Share of the view's size that each image takes when several are stacked.
     */
    private static final float STACKED_IMAGE_SIZE_RATIO = 2f / 3f;

    private final List<String> imageUrls = new ArrayList<>();

    public StackImageView(Context context) {
        super(context);
    }

    public StackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StackImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImages(List<String> urls) {
        setImages(urls, null);
    }

    /**
     * Replaces the shown images with the images at the given URLs; empty URLs are skipped. The
     * callback, if any, is told when the last image has loaded or failed.
     */
    public void setImages(List<String> urls, @Nullable Callback callback) {
        imageUrls.clear();
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    imageUrls.add(url);
                }
            }
        }
        removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, new LayoutParams(0, 0));
            boolean isLast = i == imageUrls.size() - 1;
            Picasso.get().load(imageUrls.get(i)).into(imageView, isLast ? callback : null);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int count = getChildCount();
        if (count == 1) {
            getChildAt(0).layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
            return;
        }
        int childWidth = (int) (width * STACKED_IMAGE_SIZE_RATIO);
        int childHeight = (int) (height * STACKED_IMAGE_SIZE_RATIO);
        for (int i = 0; i < count; i++) {
            // The first image sits at the top left and the last at the bottom right.
            float position = count > 1 ? i / (float) (count - 1) : 0f;
            int childLeft = getPaddingLeft() + (int) ((width - childWidth) * position);
            int childTop = getPaddingTop() + (int) ((height - childHeight) * position);
            getChildAt(i).layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int count = getChildCount();
        int childWidth = count > 1 ? (int) (width * STACKED_IMAGE_SIZE_RATIO) : width;
        int childHeight = count > 1 ? (int) (height * STACKED_IMAGE_SIZE_RATIO) : height;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY));
        }
    }
}
