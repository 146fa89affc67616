/*
 * Immutable holder that pairs an edit type with its string parameters; the map is stored as passed
 * and not copied, so later changes to it show through getParameters.
 */
package com.pelratra.android.trips.events.editing.network;

import java.util.Map;

public class EditRequest {
    private final String editType;
    private final Map<String, String> parameters;

    public EditRequest(String editType, Map<String, String> parameters) {
        this.editType = editType;
        this.parameters = parameters;
    }

    public String getEditType() {
        return this.editType;
    }

    public Map<String, String> getParameters() {
        return this.parameters;
    }
}
