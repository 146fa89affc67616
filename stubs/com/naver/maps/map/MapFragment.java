// Stand-in for com.naver.maps.map.MapFragment of the Naver Map SDK (com.naver.maps:map-sdk), which no registry here
// serves. A plain fragment whose view is an empty frame; its NaverMap (see there) is handed to the callbacks once the
// view exists.
package com.naver.maps.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment {
    private final NaverMap map = new NaverMap();
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    public MapFragment() {
    }

    /** Calls back at once when the map view exists, otherwise as soon as it has been created. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map.getView() != null) {
            callback.onMapReady(map);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        map.setView(view);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    @Override
    public void onDestroyView() {
        map.setView(null);
        super.onDestroyView();
    }
}
