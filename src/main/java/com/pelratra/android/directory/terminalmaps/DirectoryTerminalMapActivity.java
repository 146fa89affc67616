/*
 * Shows one airport terminal map image inside the navigation drawer activity. The map arrives as a
 * Parcelable intent extra set by buildIntent, and getMap reads it back from the intent on every
 * call. The map's name becomes the action bar title. Its PNG path becomes a server image URL,
 * which Picasso loads into the image view. If loading fails, the listener hides the image and
 * shows the error text in its place.
 */
package com.pelratra.android.directory.terminalmaps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.directory.model.DirectoryTerminalMap;
import com.pelratra.android.swoodoo.R;
import com.squareup.picasso.Picasso;

import org.koin.java.KoinJavaComponent;

public class DirectoryTerminalMapActivity extends NavigationDrawerActivity {

    private static final String EXTRA_MAP = "DirectoryTerminalMapActivity.EXTRA_MAP";

    public static Intent buildIntent(Context context, DirectoryTerminalMap map) {
        Intent intent = new Intent(context, DirectoryTerminalMapActivity.class);
        intent.putExtra(EXTRA_MAP, map);
        return intent;
    }

    private ImageView mapImage;
    private TextView errorText;

    /**
     * Called by Picasso's listener; the arguments are ignored, and any failure just swaps which
     * view is visible.
     */
    private void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
        errorText.setVisibility(View.VISIBLE);
        mapImage.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.directory_terminalmap_activity);
        getSupportActionBar().setTitle(getMap().getName());

        // Both views are looked up before the load starts, because the failure listener uses both
        // fields.
        errorText = (TextView) findViewById(R.id.error);
        mapImage = (ImageView) findViewById(R.id.map);

        // The PNG path is a path on the selected server's image domain.
        String uri = KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerImageUrl(getMap().getPngPath());

        // A separate Picasso instance is built so that this listener applies only to loads made
        // through it.
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.listener((picasso, uri2, e) -> onImageLoadFailed(picasso, uri2, e));
        Picasso picasso = builder.build();
        picasso
                .load(uri)
                .into(mapImage);
    }

    private DirectoryTerminalMap getMap() {
        // Requires the extra written by buildIntent; without it this returns null.
        return getIntent().getParcelableExtra(EXTRA_MAP);
    }
}
