package com.pelratra.android.smarty.model;

/**
 * A suggestion a guide can be placed in: its location type says the kind of place and
 * getGuideLocationId gives the id the guide stores for it.
 */
public interface SmartyLocationResult {

    String getLocationType();

    String getGuideLocationId();
}
