/*
 * Supplies the default map button bar translation for a MapPresentation by reading a dimension
 * resource as a pixel size.
 */
package com.pelratra.android.streamingsearch.results.list.common;

import android.content.res.Resources;

import com.pelratra.android.swoodoo.R;

public final class MapButtonsDefaults {

    public static Integer $default$getButtonsTranslationPixels(MapPresentation mapPresentation, Resources resources) {
        return resources.getDimensionPixelSize(R.dimen.hotel_map_button_bar_translation);
    }
}
