/*
 * Shows every PageType as a single-choice list and returns the tapped one to the target fragment.
 * showDialog rejects a null type, stores its ordinal in the arguments, and registers the caller as
 * the target. onCreateDialog uses that ordinal as the checked row. The adapter builds rows from
 * PageType.values() in declaration order, so a row position, the stored ordinal and the reported
 * type all index the same array.
 */
package com.pelratra.android.pricealerts.params.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.pricealerts.params.WatchlistSearchDefaults;
import com.pelratra.android.swoodoo.R;

import java.util.Objects;

/**
 * A dialog fragment that lists all page types as single-choice items
 */
public class PageTypeDialog extends DialogFragment {

    /**
     * Target fragments implement this interface to receive the selected page type
     */
    public interface PageTypeListener {
        void onPageTypeSelected(PageType pageType);
    }

    /**
     * A list adapter for this dialog which uses the dialog's custom item layout
     */
    private static class PageTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Every constant gets a row, so the count is always the number of PageType values.
            return PageType.values().length;
        }

        @Override
        public PageType getItem(int position) {
            return PageType.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.watchlist_addalert_dialogitem, parent, false);
            }
            // Because the row position equals the ordinal, the label is the tab title of the
            // matching constant.
            PageType pageType = getItem(position);

            String text = context.getString(pageType.getTabTitleId());

            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(text);
            // The WatchlistSearchDefaults helper receives the position and total count so it can
            // adjust the divider and padding for this row.
            WatchlistSearchDefaults.adjustDividerAndPaddingIfMomondo(position, getCount(), convertView, textView);
            return convertView;
        }

    }


    /**
     * Arguments store the ordinal as an int rather than the enum itself, and onCreateDialog reads
     * it back as the row index.
     */
    public static final String KEY_CHECKED_ORDINAL = "WatchlistPageTypeDialog.KEY_CHECKED_ORDINAL";


    private void onChoiceSelected(DialogInterface dialogInterface, int which) {
        handleSelection(which);
    }

    /**
     * which is the list position, used directly as an index into PageType.values(). The dialog
     * dismisses whether or not the target implements PageTypeListener, so a missing or unrelated
     * target just closes it silently.
     */
    private void handleSelection(int which) {
        if (getTargetFragment() instanceof PageTypeListener) {
            ((PageTypeListener) getTargetFragment()).onPageTypeSelected(PageType.values()[which]);
        }

        dismiss();
    }

    public static void showDialog(Fragment fragment, PageType pageType) {
        // A null type fails here with a clear message, instead of failing later at ordinal().
        Objects.requireNonNull(pageType, "pageType must not be null");

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CHECKED_ORDINAL, pageType.ordinal());
        PageTypeDialog dialog = new PageTypeDialog();
        dialog.setArguments(bundle);
        // The request code -1 is not read anywhere in this class, because results go through the
        // listener interface instead.
        dialog.setTargetFragment(fragment, -1);
        dialog.show(fragment.getFragmentManager(), "WatchlistPageTypeDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListAdapter adapter = new PageTypeAdapter();
        // This expects the arguments set by showDialog. Bundle.getInt returns 0 when the key is
        // absent, so the first page type would be checked.
        int checkedItem = getArguments().getInt(KEY_CHECKED_ORDINAL);

        // No buttons are added, so a single tap reports the choice and closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(adapter, checkedItem, (dialog, which) -> onChoiceSelected(dialog, which))
                .create();
    }

}
