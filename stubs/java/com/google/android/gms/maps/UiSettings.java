package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (see SupportMapFragment): the plain map has no controls.
 */
public class UiSettings {
    /**
     * This is ignored; Google Maps shows zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
