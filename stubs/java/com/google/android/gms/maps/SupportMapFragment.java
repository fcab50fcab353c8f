package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Maps, whose renderer needs Google Play services: the fragment's view is a
 * plain map, on which GoogleMap shows the markers and the info window.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mapView = new FrameLayout(getContext());
        // sea blue, so that the map's place shows
        mapView.setBackgroundColor(0xFFAAD3DF);
        map = new GoogleMap(mapView);
        return mapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // This calls back at once, while Google Maps calls back later.
        callback.onMapReady(map);
    }
}
