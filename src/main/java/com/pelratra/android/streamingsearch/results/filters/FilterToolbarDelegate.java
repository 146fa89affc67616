package com.pelratra.android.streamingsearch.results.filters;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.swoodoo.R;

/**
 * Handles the home, reset and close toolbar items for the filter screens of the given activity.
 */
public class FilterToolbarDelegate {

    public interface FilterToolbarLogger {
        void logResetPressed();
        void logClosePressed();
        void logIfFilterChanged();
    }

    private final NavigationDrawerActivity activity;
    private final PendingAction resetFunc;

    private final FilterToolbarLogger logger;

    public FilterToolbarDelegate(NavigationDrawerActivity activity, PendingAction resetFunc, FilterToolbarLogger logger) {
        this.activity = activity;
        this.resetFunc = resetFunc;
        this.logger = logger;
    }

    private void popFragmentBackStack() {
        activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Consumes a menu selection if it is one of the menu items included in this class.
     * @return True if this method consumed the selection, false otherwise.
     */
    public boolean consume(int itemId) {
        if (itemId == android.R.id.home) {
            // At a count of 0 the activity finishes; otherwise any filter change is logged and
            // popFragmentBackStack is queued as a pending action instead of run at once.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                activity.finish();
            } else {
                logger.logIfFilterChanged();
                activity.addPendingAction(this::popFragmentBackStack);
            }

            return true;
        } else if (itemId == R.id.reset) {
            logger.logResetPressed();
            // Reset runs before the menu is invalidated so the rebuilt menu reflects the reset
            // state.
            resetFunc.call();
            activity.supportInvalidateOptionsMenu();

            return true;
        } else if (itemId == R.id.close) {
            logger.logClosePressed();
            // The close press and any filter change are both logged before the activity finishes.
            logger.logIfFilterChanged();
            activity.finish();

            return true;
        } else {
            return false;
        }
    }
}
