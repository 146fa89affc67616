/*
 * Base class for trip map screens whose action bar has an item to open the location in another
 * app. Subclasses supply the query through getIntentString. startExternalAppActivity tries a geo:
 * intent first, then a web maps URL, and shows an error dialog when neither can be handled.
 */
package com.pelratra.android.trips;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.swoodoo.R;

public abstract class TripsMapActivity extends TripsBaseActivity {

    public static final String BROWSER_INTENT_PREFIX = "https://maps.google.com/maps?q=";
    public static final String MAP_INTENT_PREFIX = "geo:0,0?q=";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_trips_static_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionbar_trips_open_map) {
            startExternalAppActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the query added after both prefixes; the subclasses encode names with
     * MapLauncher.encodeQueryText before returning.
     */
    protected abstract String getIntentString();

    public void startExternalAppActivity() {
        // getIntentString is called once for each intent, so it runs twice per tap. Example: the
        // query 1.0,2.0(X) gives geo:0,0?q=1.0,2.0(X) and the web URL with the same query.
        final Intent mapIntetion = new Intent(Intent.ACTION_VIEW, Uri.parse(MAP_INTENT_PREFIX + getIntentString()));
        final Intent browserIntetion = new Intent(Intent.ACTION_VIEW, Uri.parse(BROWSER_INTENT_PREFIX + getIntentString()));

        // resolveActivity returns null when no installed app handles the intent, so startActivity
        // is reached only when it cannot throw ActivityNotFoundException.
        if (mapIntetion.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntetion);
        } else if (browserIntetion.resolveActivity(getPackageManager()) != null) {
            startActivity(browserIntetion);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.TRIPS_NO_SUITABLE_APPLICATION_FOUND)
                    .setMessage(R.string.ERROR_MSG_NO_APP_OR_PERMISSIONS)
                    .setPositiveButton(R.string.OK, null)
                    .show();
        }
    }
}
