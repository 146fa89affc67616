/*
 * Row that shows a title and a text value; when tapped, it can open a bottom sheet for copying the
 * text or following a link. The row starts hidden and becomes visible only when initRow gets a
 * non-empty title and text. The link type, title and URL from setLinkInfo are handed to the sheet,
 * with the link type NONE until they are set.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.pelratra.android.common.uicomponents.CopyToClipboardBottomSheetFragment;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.swoodoo.R;

/**
 * 복사/붙여넣기 (확인번호 / 예약번호) 등 정보를 보여주는 레이아웃.
 */
public class TripCopyableRow extends LinearLayout {

    private CopyToClipboardBottomSheetFragment.LinkType linkType = CopyToClipboardBottomSheetFragment.LinkType.NONE;
    private String title;
    private String url;

    /**
     * When false, taps on the container do nothing.
     */
    private boolean isCopyable = true;

    protected TextView textView;
    private TextView titleView;
    private ImageView iconView;

    public TripCopyableRow(Context context) {
        super(context);
        init();
    }

    public TripCopyableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        inflate(getContext(), R.layout.trips_label_text_view_selectable, this);
        setOrientation(VERTICAL);
        // Hidden until initRow receives both a title and a text.
        setVisibility(GONE);

        titleView = (TextView) findViewById(R.id.label);
        textView = (TextView) findViewById(R.id.content);
        iconView = (ImageView) findViewById(R.id.actionIcon);

        findViewById(R.id.trips_label_text_container).setOnClickListener(this::onContainerClicked);
    }

    private void onContainerClicked(View v) {
        if (isCopyable) {
            // The context must resolve to a NavigationDrawerActivity. The sheet is queued through
            // addPendingAction rather than shown directly.
            NavigationDrawerActivity base = ContextUtils.castContextTo(getContext(), NavigationDrawerActivity.class);
            base.addPendingAction(() -> showLinkDialog(base));
        }
    }

    private void showLinkDialog(NavigationDrawerActivity base) {
        // The text is read from the view when the sheet opens, so it reflects the latest initRow
        // call.
        CopyToClipboardBottomSheetFragment.show(base.getSupportFragmentManager(), linkType, textView.getText().toString(), title, url);
    }

    /**
     * 뷰 초기화.
     *
     * @param title 제목
     * @param text  텍스트
     */
    public void initRow(String title, String text) {
        // Either value null or empty hides the row and leaves the old labels in place, so a title
        // with null text stays hidden.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            titleView.setText(title);
            textView.setText(text);

            setVisibility(VISIBLE);
        }
    }

    public void initRow(int titleResId, String text) {
        // Resolves the resource and then applies the same visibility rules.
        initRow(getContext().getString(titleResId), text);
    }

    public void setCopyable(boolean copyable) {
        isCopyable = copyable;
    }

    public void hideDivider() {
        findViewById(R.id.divider).setVisibility(GONE);
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setLinkInfo(CopyToClipboardBottomSheetFragment.LinkType linkType, String title, String url) {
        this.linkType = linkType;
        this.title = title;
        this.url = url;
    }

    public void updateTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

}
