package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps (see com.google.android.gms.maps.SupportMapFragment).
 */
public class Marker {
    private final String id;
    private final MarkerOptions options;

    /**
     * Unlike Google Maps' Marker, it has no getPosition and no setters.
     */
    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }
}
