package com.pelratra.android.kayakhotels.resources;

import com.pelratra.android.swoodoo.R;

/**
 * The layouts of the hotel chat module. Each is the R entry of the same name.
 */
public final class LayoutIds {
    public static final int activity_kayak_hotels_image_viewer = R.layout.activity_kayak_hotels_image_viewer;
    public static final int fragment_kayak_hotels_image_viewer = R.layout.fragment_kayak_hotels_image_viewer;
    public static final int view_kayak_hotels_chat_trip_indication = R.layout.view_kayak_hotels_chat_trip_indication;

    private LayoutIds() {
    }
}
