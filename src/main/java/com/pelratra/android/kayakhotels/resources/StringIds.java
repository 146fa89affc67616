package com.pelratra.android.kayakhotels.resources;

import com.pelratra.android.swoodoo.R;

/**
 * The strings of the hotel chat module. Each is the R entry of the same name.
 */
public final class StringIds {
    public static final int KAYAK_HOTELS_CHAT_CURRENT_TRIP_INDICATION = R.string.KAYAK_HOTELS_CHAT_CURRENT_TRIP_INDICATION;
    public static final int KAYAK_HOTELS_CHAT_PAST_TRIP_INDICATION = R.string.KAYAK_HOTELS_CHAT_PAST_TRIP_INDICATION;

    private StringIds() {
    }
}
