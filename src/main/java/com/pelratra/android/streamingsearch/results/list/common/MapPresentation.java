/*
 * Declares what a results map presenter must offer: an argument bundle built from the EXTRA_ keys
 * below, whether it has its own map toggle, updates to the visible area, and reactions to a
 * location selection or a filter clear.
 */
package com.pelratra.android.streamingsearch.results.list.common;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelratra.android.smarty.model.SmartyResultBase;

public interface MapPresentation {

    String EXTRA_CURRENT_REQUEST = "MapPresentation.EXTRA_CURRENT_REQUEST";
    String EXTRA_MAP_REQUEST = "MapPresentation.EXTRA_MAP_REQUEST";
    String EXTRA_SAVED_CAMERA_POSITION = "MapPresentation.EXTRA_SAVED_CAMERA_POSITION";
    String EXTRA_SELECTED_HOTEL_ID = "MapPresentation.EXTRA_SELECTED_HOTEL_ID";
    String EXTRA_VISITED_HOTEL_IDS = "MapPresentation.EXTRA_VISITED_HOTEL_IDS";

    Bundle generateArguments();

    boolean hasOwnMapToggleButton();

    /**
     * Marked nullable so overrides may return null, although the default always returns the shared
     * dimension's pixel size.
     */
    @Nullable
    default Integer getButtonsTranslationPixels(Resources resources) {
        return MapButtonsDefaults.$default$getButtonsTranslationPixels(this, resources);
    }

    void updateVisibleRect(Rect visibleRect, Rect zeroRect);

    void onLocationFilterSmartySelection(SmartyResultBase smarty);

    void onClearFilterRequested();

}
