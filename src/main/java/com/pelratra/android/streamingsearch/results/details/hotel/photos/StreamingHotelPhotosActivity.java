/*
 * Gets everything it shows from the Intent that getIntent builds: the hotel and place names, the
 * photos, the starting photo index, the hotel id and an optional result position. onCreate titles
 * the action bar, fills the pager with HotelPhotosAdapter only when there are photos, and jumps to
 * the starting photo and tracks the gallery opening only on first creation, so recreation neither
 * moves the restored page nor counts the opening again.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.pelratra.android.appbase.tracking.ImageGalleryTracking;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularPhoto;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;

/**
 * Full-screen gallery of a hotel's photos, opened from the photos of the hotel details screen at
 * the photo that was tapped. The toolbar names the hotel and its place.
 */
public class StreamingHotelPhotosActivity extends NavigationDrawerActivity {

    private static final String EXTRA_HOTEL_NAME = "StreamingHotelPhotosActivity.EXTRA_HOTEL_NAME";
    private static final String EXTRA_PLACE_NAME = "StreamingHotelPhotosActivity.EXTRA_PLACE_NAME";
    private static final String EXTRA_PHOTOS = "StreamingHotelPhotosActivity.EXTRA_PHOTOS";
    private static final String EXTRA_PHOTO_POSITION = "StreamingHotelPhotosActivity.EXTRA_PHOTO_POSITION";
    private static final String EXTRA_HOTEL_ID = "StreamingHotelPhotosActivity.EXTRA_HOTEL_ID";
    private static final String EXTRA_RESULT_POSITION = "StreamingHotelPhotosActivity.EXTRA_RESULT_POSITION";

    /**
     * Taken from Koin when the activity is constructed, before onCreate runs.
     */
    private final ImageGalleryTracking vestigoImageGalleryTracker = KoinJavaComponent.<ImageGalleryTracking>get(ImageGalleryTracking.class);

    /**
     * @param photoPosition the index in photos of the photo to show first
     * @param resultPosition the position of the hotel in the results, for tracking; may be null
     */
    public static Intent getIntent(Context context, String hotelName, String placeName, ArrayList<HotelModularPhoto> photos,
                                   int photoPosition, String hotelId, Integer resultPosition) {
        Intent intent = new Intent(context, StreamingHotelPhotosActivity.class);
        intent.putExtra(EXTRA_HOTEL_NAME, hotelName);
        intent.putExtra(EXTRA_PLACE_NAME, placeName);
        // The photos travel as a parcelable list, so each HotelModularPhoto is written into the
        // Intent and read back as a new list in onCreate.
        intent.putParcelableArrayListExtra(EXTRA_PHOTOS, photos);
        intent.putExtra(EXTRA_PHOTO_POSITION, photoPosition);
        intent.putExtra(EXTRA_HOTEL_ID, hotelId);
        // A null result position is sent as no extra at all, because an int extra cannot hold
        // null; onCreate checks hasExtra to restore the null.
        if (resultPosition != null) {
            intent.putExtra(EXTRA_RESULT_POSITION, resultPosition.intValue());
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.streamingsearch_hotels_photos_activity);
        setActionBarContent(getIntent().getStringExtra(EXTRA_HOTEL_NAME), getIntent().getStringExtra(EXTRA_PLACE_NAME));

        ArrayList<HotelModularPhoto> photos = getIntent().getParcelableArrayListExtra(EXTRA_PHOTOS);
        ViewPager pager = findViewById(R.id.viewPager);
        // A missing or empty list leaves the pager without an adapter, so an empty gallery shows
        // no pages instead of reaching the adapter's modulo by zero.
        if (photos != null && !photos.isEmpty()) {
            pager.setAdapter(new HotelPhotosAdapter(this, photos));
            // The pager restores its own page after recreation.
            if (savedInstanceState == null) {
                // The index lands on that photo in the first round of repeats, since positions 0
                // to size minus 1 show the photos in order; false jumps there without a scroll
                // animation.
                pager.setCurrentItem(getIntent().getIntExtra(EXTRA_PHOTO_POSITION, 0), false);
            }
        }

        if (savedInstanceState == null) {
            // The -1 default is never used, since the read happens only when the extra exists;
            // without it the tracker gets null.
            Integer resultPosition = getIntent().hasExtra(EXTRA_RESULT_POSITION) ? getIntent().getIntExtra(EXTRA_RESULT_POSITION, -1) : null;
            vestigoImageGalleryTracker.trackStaysDetailsPageImageGalleryPopUp(getIntent().getStringExtra(EXTRA_HOTEL_ID), resultPosition);
        }
    }
}
