/*
 * Builds the inside of a map marker's info window: the flag bitmap stored for the marker's id,
 * plus its title and snippet labelled as country and region. One view is inflated in the
 * constructor and refilled for every marker.
 */
package com.telranex.mapex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

public class InfoWindownCustomAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Inflated once with no parent; each getInfoContents call reuses it.
     */
    private View v;
    private Context context;
    /**
     * Shared with CountryMapFragment, which adds flags as they finish loading.
     */
    private HashMap<String, Bitmap> flagList;

    public InfoWindownCustomAdapter(Context context, HashMap<String, Bitmap> flagList){
        this.context = context;
        v = LayoutInflater.from(context).inflate(R.layout.layout_info_window_map,null);
        this.flagList = flagList;
    }


    @Override
    public View getInfoWindow(Marker marker) {

        // Returning null makes the map keep its default frame and call getInfoContents for the
        // inside.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Fixes the contents at 500 by 400 pixels.
        v.setLayoutParams(new LinearLayout.LayoutParams(500, 400));
        ImageView flagCountry = (ImageView) v.findViewById(R.id.flag_maker);
        TextView nameCountry = (TextView) v.findViewById(R.id.name_country);
        TextView regionCountry = (TextView) v.findViewById(R.id.country_region);

        // If the id has no entry yet, the bitmap is null and no flag is drawn.
        flagCountry.setImageBitmap(flagList.get(marker.getId()));
        nameCountry.setText(define.getCountryReal(context.getResources().getString(R.string.country), marker.getTitle()));
        regionCountry.setText(define.getCountryReal(context.getResources().getString(R.string.region), marker.getSnippet()));

        return v;
    }
}
