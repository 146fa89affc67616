/*
 * Dialog that explains how results are ranked, built from a DisclaimerHeaderViewModel passed as a
 * parcelable argument. with() stores the model in both the static field and the arguments, and
 * onCreateDialog reads it back from the arguments to fill the title and message. The neutral
 * button opens the model's impressum path on the server URL from ApplicationSettings, and the
 * positive button only closes the dialog.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.common.web.UrlOpener;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.swoodoo.R;

public class StreamingSearchResultDisclaimerDialog extends DialogFragment {

    public static final String TAG = "StreamingSearchResultDisclaimerDialog.TAG";

    private static final String KEY_RANKING_CRITERIA = "StreamingSearchResultDisclaimerDialog.KEY_RANKING_CRITERIA";

    /**
     * Static and shared by all instances. It stays null until with() has run in the process,
     * so launchImpressum reads the arguments instead.
     */
    private static DisclaimerHeaderViewModel criteria;

    private void launchImpressum() {
        ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        // Reads the model from the arguments rather than the static field, because arguments
        // survive the fragment being recreated.
        DisclaimerHeaderViewModel viewModel = getArguments().getParcelable(KEY_RANKING_CRITERIA);
        UrlOpener.openUrl(applicationSettings.getServerUrl(viewModel.getImpressumPath()), false, getContext());
    }

    /**
     * Use this instead of the constructor. Without these arguments, onCreateDialog and
     * launchImpressum would have no model to read.
     */
    public static StreamingSearchResultDisclaimerDialog with(DisclaimerHeaderViewModel disclaimerHeaderViewModel) {
        criteria = disclaimerHeaderViewModel;

        Bundle args = new Bundle();
        args.putParcelable(KEY_RANKING_CRITERIA, criteria);

        StreamingSearchResultDisclaimerDialog fragment = new StreamingSearchResultDisclaimerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        DisclaimerHeaderViewModel viewModel = args.getParcelable(KEY_RANKING_CRITERIA);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.streamingsearch_results_rankingcriteria, null, false);

        TextView title = (TextView) view.findViewById(R.id.title);
        // The title and message strings both take the brand name as their format argument.
        title.setText(getResources().getString(viewModel.getHeaderResId(), getResources().getString(R.string.BRAND_NAME)));

        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(getResources().getString(viewModel.getLineTwoResId(), getResources().getString(R.string.BRAND_NAME)));

        AlertDialog.Builder builder = new AlertDialog.Builder(new g.a.o.d(getActivity(), R.style.RankingCriteriaDialog))
                .setView(view)
                .setNeutralButton(R.string.RANKING_CRITERIA_READ_MORE, (dialog, which) -> launchImpressum())
                .setPositiveButton(R.string.OK, null);
        return builder.create();
    }
}
