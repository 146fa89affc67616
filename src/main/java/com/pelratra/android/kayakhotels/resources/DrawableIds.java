package com.pelratra.android.kayakhotels.resources;

import com.pelratra.android.swoodoo.R;

/**
 * The drawables of the hotel chat module. Each is the R entry of the same name.
 */
public final class DrawableIds {
    public static final int ic_chat_image_placeholder = R.drawable.ic_chat_image_placeholder;
    public static final int ic_close = R.drawable.ic_close;

    private DrawableIds() {
    }
}
