/*
 * Shows the ranking-criteria disclaimer as an alert dialog. with() stores the view model in the
 * arguments bundle, so onCreateDialog and launchImpressum can read it back even after the fragment
 * is recreated. The title and message are formatted from resource IDs on that model. The neutral
 * button opens the impressum page on the configured server, and the positive button only
 * dismisses.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.common.device.BrowserUtils;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public class RankingCriteriaDialog extends DialogFragment {
    /**
     * Formatting argument for the message text when the flavor check is false.
     */
    private static final int NUMBER_OF_PROVIDERS = 65;

    /**
     * Used instead of NUMBER_OF_PROVIDERS when brandConfig's flavor check returns true.
     */
    private static final int MM_NUMBER_OF_PROVIDERS = 82;

    private static final String KEY_RANKING_CRITERIA = "StreamingSearchResultDisclaimerDialog.KEY_RANKING_CRITERIA";
    public static final String TAG = "StreamingSearchResultDisclaimerDialog.TAG";

    /**
     * Static, so it holds whichever criteria the latest with() call set. launchImpressum reads
     * the arguments rather than this field.
     */
    private static DisclaimerHeaderViewModel criteria;

    /**
     * Resolved from Koin whenever the fragment object is constructed, including when the system
     * recreates it.
     */
    final FlavorChecker brandConfig = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);

    private void onNeutralButtonClicked(DialogInterface dialog, int which) {
        launchImpressum();
    }

    private void launchImpressum() {
        ApplicationSettings applicationSettings = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        // Reads the bundle, not the static field. After recreation, the bundle still holds this
        // dialog's own model.
        DisclaimerHeaderViewModel criteria = getArguments().getParcelable(KEY_RANKING_CRITERIA);
        // Combines the model's relative impressum path with the server URL from
        // ApplicationSettings, then opens it in a browser.
        BrowserUtils.openUrl(applicationSettings.getServerUrl(criteria.getImpressumPath()), false, getContext());
    }

    public static RankingCriteriaDialog with(DisclaimerHeaderViewModel disclaimerCriteria) {
        criteria = disclaimerCriteria;

        Bundle arguments = new Bundle();
        // DisclaimerHeaderViewModel must be Parcelable for this to compile. The bundle is what
        // survives fragment recreation.
        arguments.putParcelable(KEY_RANKING_CRITERIA, disclaimerCriteria);

        RankingCriteriaDialog dialog = new RankingCriteriaDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DisclaimerHeaderViewModel criteria = getArguments().getParcelable(KEY_RANKING_CRITERIA);

        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.streamingsearch_results_rankingcriteria, null, false);

        TextView title = customView.findViewById(R.id.title);
        // The header string is a format string that takes the brand name as its only argument.
        title.setText(getResources().getString(criteria.getHeaderResId(), getResources().getString(R.string.BRAND_NAME)));

        TextView message = customView.findViewById(R.id.message);
        // The line-two string takes the provider count as its argument, either 82 or 65 depending
        // on the flavor check.
        message.setText(getResources().getString(criteria.getLineTwoResId(),
                brandConfig.isMomondo() ? MM_NUMBER_OF_PROVIDERS : NUMBER_OF_PROVIDERS));

        // A null listener on the positive button is enough because AlertDialog buttons dismiss the
        // dialog by default.
        return new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.RankingCriteriaDialog))
                .setView(customView)
                .setNeutralButton(R.string.RANKING_CRITERIA_READ_MORE, (dialog, which) -> onNeutralButtonClicked(dialog, which))
                .setPositiveButton(R.string.OK, null)
                .create();
    }
}
