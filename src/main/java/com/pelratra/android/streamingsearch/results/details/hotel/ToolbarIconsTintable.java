package com.pelratra.android.streamingsearch.results.details.hotel;

/**
 * Implemented by screens whose toolbar icon tint can be refreshed on request.
 */
public interface ToolbarIconsTintable {

    /**
     * Updates the tint of the toolbar icons.
     */
    void updateToolbarIconsTint();
}
