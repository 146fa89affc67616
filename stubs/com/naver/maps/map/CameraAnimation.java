// Stand-in for com.naver.maps.map.CameraAnimation of the Naver Map SDK (com.naver.maps:map-sdk), which no registry
// here serves. Only the animation the app asks for.
package com.naver.maps.map;

public enum CameraAnimation {
    Easing
}
