/*
 * Shows a bottom sheet with a piece of text, a copy-to-clipboard action and an optional extra
 * action picked by the link type. For URL the extra action opens the url in WebViewActivity, for
 * PHONE it starts the dialer with the text, and for NONE it is hidden. The static show method
 * packs every input into the arguments bundle, onCreate reads them back into fields, and
 * setupDialog builds the view from those fields. Each action dismisses the sheet after it runs.
 */
package com.pelratra.android.common.uicomponents;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelratra.android.common.device.ClipboardUtils;
import com.pelratra.android.common.device.DialerUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.WebViewActivity;

public class CopyToClipboardBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String KEY_TEXT = "CopyToClipboardBottomSheetFragment.KEY_TEXT";

    private static final String KEY_TITLE = "CopyToClipboardBottomSheetFragment.KEY_TITLE";

    private static final String KEY_URL = "CopyToClipboardBottomSheetFragment.KEY_URL";

    private static final String KEY_LINK_TYPE = "CopyToClipboardBottomSheetFragment.KEY_LINK_TYPE";

    private static final String TAG = "CopyToClipboardBottomSheetFragment.TAG";

    public enum LinkType {
        URL,
        PHONE,
        NONE;
    }

    /**
     * Inputs go through the arguments bundle rather than a constructor so they survive the
     * framework recreating the fragment; title and url are read only by the URL action.
     */
    public static void show(final FragmentManager fragmentManager, LinkType linkType, String text, String title,
            String url) {
        CopyToClipboardBottomSheetFragment bottomSheetFragment = new CopyToClipboardBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_LINK_TYPE, linkType);
        bundle.putString(KEY_TEXT, text);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_URL, url);
        bottomSheetFragment.setArguments(bundle);
        bottomSheetFragment.show(fragmentManager, TAG);
    }

    private String text;
    private String title;
    private String url;
    private LinkType linkType;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = getArguments().getString(KEY_TEXT);
        title = getArguments().getString(KEY_TITLE);
        url = getArguments().getString(KEY_URL);
        // The link type was stored with putSerializable, so this cast restores the enum; a null
        // link type matches neither branch below and hides the extra action, as NONE does.
        linkType = (LinkType) getArguments().getSerializable(KEY_LINK_TYPE);
    }

    @Override
    public void setupDialog(final Dialog dialog, final int style) {
        super.setupDialog(dialog, style);

        final View contentView = View.inflate(getContext(), R.layout.copy_to_clipboard_bottom_sheet, null);
        dialog.setContentView(contentView);

        // make BottomSheet peek a specific height
        final View parent = (View) contentView.getParent();
        final ViewGroup.LayoutParams params = parent.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehavior) {
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(parent);
            behavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.copyToClipboardBottomSheetPeekHeight));
        }

        final TextView textTextView = contentView.findViewById(R.id.text);
        textTextView.setText(text);

        final TextView extraActionTextView = contentView.findViewById(R.id.extraAction);
        if (linkType == LinkType.URL) {
            extraActionTextView.setText(R.string.TRIPS_OPEN_IN_EXTERNAL_BROWSER);
            extraActionTextView.setOnClickListener(view -> {
                WebViewActivity.openURL(getContext(), url, title);
                dismiss();
            });
        } else if (linkType == LinkType.PHONE) {
            extraActionTextView.setText(R.string.TRIPS_EVENT_DETAILS_CALL);
            extraActionTextView.setOnClickListener(view -> {
                // The number handed to the dialer is the displayed text itself, not the url field.
                DialerUtils.startDialer(getContext(), text);
                dismiss();
            });
        } else {
            // With no extra action, both the action row and its divider are hidden, leaving the
            // copy action alone.
            extraActionTextView.setVisibility(View.GONE);
            contentView.findViewById(R.id.extraActionDivider).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.copyToClipboard).setOnClickListener(view -> {
            // The displayed text is what gets copied, even for URL links whose url differs from
            // it.
            ClipboardUtils.pushToClipboard(contentView.getContext(), text);
            dismiss();
        });
    }
}
