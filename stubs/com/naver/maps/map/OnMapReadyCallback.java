// Stand-in for com.naver.maps.map.OnMapReadyCallback of the Naver Map SDK (com.naver.maps:map-sdk), which no
// registry here serves.
package com.naver.maps.map;

public interface OnMapReadyCallback {
    void onMapReady(NaverMap naverMap);
}
