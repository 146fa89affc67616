// Stand-in for com.naver.maps.map.UiSettings of the Naver Map SDK (com.naver.maps:map-sdk), which no registry here
// serves. The stand-in map draws no controls and takes no gestures, so these settings are only kept.
package com.naver.maps.map;

public final class UiSettings {
    private boolean compassEnabled;
    private boolean indoorLevelPickerEnabled;
    private boolean locationButtonEnabled;
    private boolean rotateGesturesEnabled;
    private boolean tiltGesturesEnabled;
    private boolean zoomControlEnabled;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }

    public void setLocationButtonEnabled(boolean enabled) {
        locationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setZoomControlEnabled(boolean enabled) {
        zoomControlEnabled = enabled;
    }
}
