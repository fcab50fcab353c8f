package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Google Maps (see SupportMapFragment). Each marker shows on the map view as a small
 * view with its title, placed on a whole-world map; tapping it shows the info window from the
 * adapter, and tapping that window calls the info window click listener with the marker.
 */
public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final FrameLayout mapView;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private CameraPosition cameraPosition;
    private View infoWindow;
    private int markerCount;

    GoogleMap(FrameLayout mapView) {
        this.mapView = mapView;
    }

    /**
     * Does nothing here, unlike Google Maps, which turns 3D buildings on or off.
     */
    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mapView.setPadding(left, top, right, bottom);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker("m" + markerCount++, options);
        TextView markerView = new TextView(mapView.getContext());
        markerView.setText(options.getTitle());
        markerView.setTextColor(Color.WHITE);
        markerView.setBackgroundColor(Color.RED);
        LatLng position = options.getPosition();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places markers linearly by longitude and latitude across the view's current size, unlike
        // the Mercator projection of Google Maps.
        params.leftMargin = (int) ((position.longitude + 180) / 360 * mapView.getWidth());
        params.topMargin = (int) ((90 - position.latitude) / 180 * mapView.getHeight());
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the info window; Google Maps by default also centres the camera on
                // the tapped marker.
                showInfoWindow(marker);
            }
        });
        mapView.addView(markerView, params);
        return marker;
    }

    private void showInfoWindow(final Marker marker) {
        mapView.removeView(infoWindow);
        infoWindow = infoWindowAdapter.getInfoWindow(marker);
        if (infoWindow == null) {
            infoWindow = infoWindowAdapter.getInfoContents(marker);
        }
        infoWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        mapView.addView(infoWindow);
    }

    public void clear() {
        mapView.removeAllViews();
        infoWindow = null;
    }
}
