package com.pelratra.android.kayakhotels.resources;

import com.pelratra.android.swoodoo.R;

/**
 * The view ids of the hotel chat module. Each is the R entry of the same name.
 */
public final class ViewIds {
    public static final int chatImageView = R.id.chatImageView;
    public static final int toolbar = R.id.toolbar;

    private ViewIds() {
    }
}
