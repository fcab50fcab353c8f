package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (see com.google.android.gms.maps.SupportMapFragment).
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    /**
     * Takes no tilt or bearing, unlike Google Maps.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
